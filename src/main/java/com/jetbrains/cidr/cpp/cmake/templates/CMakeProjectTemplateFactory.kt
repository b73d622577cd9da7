/*
 * Constant names for a C library CMakeLists.txt template and two template property keys.
 */
package com.jetbrains.cidr.cpp.cmake.templates

object CMakeProjectTemplateFactory {
  const val CMakeListsTemplateForCLibraryName = "c.library.CMakeLists.txt"
}

object CommonCMakeTemplateConstants {
  const val CMAKE_DEFAULT_PROJECT_FILE = "SOURCE_FILE"
  const val CMAKE_LIBRARY_TYPE = "LIBRARY_TYPE"
}
