/*
 * Decides when a CMakeLists.txt may be created and runs the wizard that makes one in the project's
 * base directory.
 */
package com.jetbrains.cidr.cpp.cmake.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.guessProjectDir
import com.jetbrains.cidr.cpp.cmake.projectWizard.CMakeCreateListsWizard
import com.jetbrains.cidr.cpp.cmake.workspace.CMakeWorkspace

/**
 * True only while the workspace holds no loaded text and the base directory has no CMakeLists.txt.
 */
fun canCreateNewCMakeLists(project: Project) =
  !CMakeWorkspace.getInstance(project).isInitialized && project.guessProjectDir().findChild("CMakeLists.txt") == null

class CMakeCreateListsAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project!!
    CMakeCreateListsWizard(project.guessProjectDir(), project).runWizard()
  }
}
