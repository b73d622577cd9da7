/*
 * Two actions on the CMake workspace. One links the project's base directory, which reads its
 * CMakeLists.txt and notifies listeners. The other appends the file in the event's context to a
 * target.
 */
package com.jetbrains.cidr.cpp.cmake.actions.plain

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.project.guessProjectDir
import com.intellij.openapi.vfs.VfsUtilCore
import com.jetbrains.cidr.cpp.cmake.CMakeCLionBundle.message
import com.jetbrains.cidr.cpp.cmake.workspace.CMakeWorkspace

class LoadCMakeProjectAction : AnAction(message("cmake.load.project.text")) {
  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project!!
    CMakeWorkspace.getInstance(project).linkCMakeProject(VfsUtilCore.virtualToIoFile(project.guessProjectDir()))
  }
}

class CMakeAddFileToProjectAction : AnAction(message("cmake.add.file.to.project.text")) {
  override fun actionPerformed(e: AnActionEvent) {
    val workspace = CMakeWorkspace.getInstance(e.project!!)
    // take(1) keeps just the first target in file order; with no targets, nothing is appended.
    workspace.addFilesToTargets(workspace.targets.keys.take(1), listOf(CommonDataKeys.VIRTUAL_FILE.getData(e.dataContext)!!))
  }
}
