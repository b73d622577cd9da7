// Stand-in for CLion's project version record.
package com.jetbrains.cidr

import com.intellij.openapi.project.Project

object CidrProjectApplicationVersion {
  fun getInstanceAsync(project: Project) = this
  fun initializeApplicationInfo() {}
}
