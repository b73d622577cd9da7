/*
 * Marker type whose private constructor leaves INSTANCE as its single value.
 */
package com.jetbrains.cidr.cpp.cmake.flavor.plain

class CMakePlainProjectFlavor private constructor() {
  companion object {
    val INSTANCE = CMakePlainProjectFlavor()
  }
}
