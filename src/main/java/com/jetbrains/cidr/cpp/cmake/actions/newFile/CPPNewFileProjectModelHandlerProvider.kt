/*
 * Decides whether the CMake project model handler takes part in new-file creation, and creates
 * that handler. It is available only when the action's data context has a project and the language
 * backend handler is available for that project. It applies only when the project's CMake
 * workspace has been initialized.
 */
package com.jetbrains.cidr.cpp.cmake.actions.newFile

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.jetbrains.cidr.cpp.cmake.workspace.CMakeWorkspaceInitializationUtil
import com.jetbrains.cidr.lang.actions.newFile.OCNewFileLangBackendHandlerProvider
import com.jetbrains.cidr.lang.actions.newFile.OCNewFileProjectModelHandler
import com.jetbrains.cidr.lang.actions.newFile.OCNewFileProjectModelHandlerProvider

class CPPNewFileProjectModelHandlerProvider : OCNewFileProjectModelHandlerProvider() {
  override fun createHandler(): OCNewFileProjectModelHandler = ProjectModelHandler()

  override fun isAvailable(dataContext: DataContext): Boolean {
    val project = CommonDataKeys.PROJECT.getData(dataContext)
    // The null check comes first, so the backend handler is never asked about a missing project.
    return project != null && OCNewFileLangBackendHandlerProvider.getHandler().isAvailable(project)
  }

  override fun isApplicable(project: Project): Boolean {
    return CMakeWorkspaceInitializationUtil.isCMakeWorkspaceInitialized(project)
  }
}
