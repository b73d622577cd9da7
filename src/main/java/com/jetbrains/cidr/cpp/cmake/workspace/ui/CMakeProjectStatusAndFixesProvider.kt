/*
 * Reports the CMake state of a project and offers a fix for it. getStatus in the base class checks
 * the workspace in a fixed order: pending reload, then not loaded, then a file that belongs to no
 * target. Each status pairs a message with an action that the subclass supplies. When the project
 * is not loaded, the configure action is a popup group if a new CMakeLists can be created.
 * Otherwise it is a single action that links the CMakeLists.txt selected in the event context.
 */
package com.jetbrains.cidr.cpp.cmake.workspace.ui

import com.intellij.clion.projectStatus.ProjectStatus
import com.intellij.clion.projectStatus.ProjectStatusAndFixesProvider
import com.intellij.clion.projectStatus.popup.ProjectFixesPopup
import com.intellij.clion.projectStatus.popup.asProjectFixAction
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.application.readAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.cidr.cpp.cmake.CMakeCLionBundle
import com.jetbrains.cidr.cpp.cmake.CMakeCLionBundle.message
import com.jetbrains.cidr.cpp.cmake.actions.canCreateNewCMakeLists
import com.jetbrains.cidr.cpp.cmake.actions.CMakeCreateListsAction
import com.jetbrains.cidr.cpp.cmake.actions.plain.CMakeAddFileToProjectAction
import com.jetbrains.cidr.cpp.cmake.actions.plain.LoadCMakeProjectAction
import com.jetbrains.cidr.cpp.cmake.flavor.plain.CMakePlainProjectFlavor
import com.jetbrains.cidr.cpp.cmake.workspace.CMakeWorkspace

internal class CMakeProjectStatusAndFixesProvider : FlavorProjectStatusAndFixesProviderBase(CMakePlainProjectFlavor.INSTANCE) {

  override val projectNeedsToBeReloadedText: @NlsContexts.DetailedDescription String
    get() = CMakeCLionBundle.message("cmake.autoReloadNotification.text")

  override fun getAddFileToProjectAction(file: VirtualFile): AnAction {
    return CMakeAddFileToProjectAction().asProjectFixAction("cmake.add.file.to.project")
  }

  override suspend fun getLoadProjectAction(project: Project): AnAction? {
    return LoadCMakeProjectAction().asProjectFixAction("cmake.load.project")
  }

  override suspend fun getConfigureProjectAction(project: Project): AnAction? {
    // canCreateNewCMakeLists runs inside readAction, so it is checked under a read lock. When it
    // returns true, the user can either select an existing file or create a new one.
    if (readAction { canCreateNewCMakeLists(project) }) {
      val actions = arrayOf(
        SelectAndLoadProjectAction(project).asProjectFixAction("cmake.select.and.load.project",
                                                               message("cmake.loadCMakeNotification.action.select")),
        CMakeCreateListsAction().asProjectFixAction("cmake.create.project", message("action.CMake.CreateLists.text"))
      )

      return ProjectFixesPopup.createActionGroup(actions.toList(), true, message("action.configure.cmake.project.text"), true)
    }
    else {
      // Without the option to create lists, only selecting an existing CMakeLists.txt is offered.
      return SelectAndLoadProjectAction(project).asProjectFixAction("cmake.select.and.load.project",
                                                                    message("cmake.loadCMakeNotification.action.select"))
    }
  }
}

abstract class FlavorProjectStatusAndFixesProviderBase(flavor: CMakePlainProjectFlavor) : ProjectStatusAndFixesProvider {
  abstract val projectNeedsToBeReloadedText: @NlsContexts.DetailedDescription String
  abstract fun getAddFileToProjectAction(file: VirtualFile): AnAction
  abstract suspend fun getLoadProjectAction(project: Project): AnAction?
  abstract suspend fun getConfigureProjectAction(project: Project): AnAction?

  override suspend fun getStatus(project: Project, file: VirtualFile?): ProjectStatus? {
    val workspace = CMakeWorkspace.getInstance(project)
    // The order matters: a workspace that needs a reload reports that first, even when it is
    // uninitialized. The per-file check runs only for an initialized, current workspace. A null
    // result means there is no status to show.
    return when {
      workspace.needsReload -> ProjectStatus(projectNeedsToBeReloadedText, getLoadProjectAction(project))
      !workspace.isInitialized -> ProjectStatus(message("cmake.project.not.loaded"),
        if (readAction { canCreateNewCMakeLists(project) }) getConfigureProjectAction(project) else getLoadProjectAction(project))
      // An empty target list means the loaded model does not use the file, so the fix offered adds
      // it to the project.
      file != null && workspace.getTargetsFor(file).isEmpty() ->
        ProjectStatus(message("cmake.file.not.in.project", file.name), getAddFileToProjectAction(file))
      else -> null
    }
  }
}

class SelectAndLoadProjectAction(private val myProject: Project) : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    val file = CommonDataKeys.VIRTUAL_FILE.getData(e.dataContext)
    // Only a file named exactly CMakeLists.txt is linked; no file, or any other file, does
    // nothing. Its parent directory becomes the project root.
    if (file?.name == "CMakeLists.txt") {
      CMakeWorkspace.getInstance(myProject).linkCMakeProject(VfsUtilCore.virtualToIoFile(file).parentFile)
    }
  }
}
