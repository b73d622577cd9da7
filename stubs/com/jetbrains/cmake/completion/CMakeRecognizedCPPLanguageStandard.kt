// Stand-in for the CMake plug-in's C++ standards.
package com.jetbrains.cmake.completion

object CMakeRecognizedCPPLanguageStandard {
  @JvmStatic
  fun fromDisplayString(displayString: String) = displayString.removePrefix("C++")
}
