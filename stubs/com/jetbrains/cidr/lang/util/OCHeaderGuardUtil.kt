// Stand-in for CLion's header guard names.
package com.jetbrains.cidr.lang.util

object OCHeaderGuardUtil {
  fun buildDefaultHeaderGuardName(fileName: String, projectName: String) = "${projectName}_$fileName".uppercase().replace(Regex("\\W"), "_")
}
