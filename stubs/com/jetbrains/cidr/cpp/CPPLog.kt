// Stand-in for CLion's C++ log.
package com.jetbrains.cidr.cpp

object CPPLog {
  val LOG = this
  fun warn(e: Throwable) = System.err.println(e)
  fun assertTrue(value: Boolean) = check(value)
}
