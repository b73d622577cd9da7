/*
 * Recomputes the project status on every workspace reload, so the reported status matches the
 * reloaded CMake model.
 */
package com.jetbrains.cidr.cpp.cmake.workspace.ui

import com.intellij.clion.projectStatus.updateStatus
import com.intellij.openapi.project.Project
import com.jetbrains.cidr.cpp.cmake.workspace.CMakeWorkspaceListener

internal class CMakeWorkspaceReloadListener(val project: Project): CMakeWorkspaceListener {
  override fun workspaceReloaded() {
    updateStatus(project)
  }
}
