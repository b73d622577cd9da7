package com.jetbrains.cidr.cpp.cmake.projectWizard

import com.intellij.ide.util.PsiNavigationSupport
import com.intellij.ide.wizard.AbstractWizard
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.cidr.CidrProjectApplicationVersion
import com.jetbrains.cidr.cpp.CPPLog
import com.jetbrains.cidr.cpp.cmake.CMakeCLionBundle
import com.jetbrains.cidr.cpp.cmake.workspace.CMakeWorkspace
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CMakeCreateListsWizard(private val myImportDir: VirtualFile, private val myProject: Project) :
  AbstractWizard<CMakeCreateListsStepAdapter>(
    CMakeCLionBundle.message("action.CMake.CreateLists.text"), myProject
  ) {

  private val myHelpId = "CMakeCreateLists"
  private val myStep: CMakeCreateListsStepAdapter = CMakeCreateListsStepAdapter(disposable) { updateButtons() }

  init {
    addStep(myStep)
    init()
  }

  private fun tryFinish(): Boolean {
    return try {
      myStep.createProject()
      true
    } catch (e: IOException) {
      CPPLog.LOG.warn(e)
      setErrorText(CMakeCLionBundle.message("cmake.lists.creation.fail"))
      nextButton.isEnabled = false
      false
    }
  }

  override fun getHelpId() = myHelpId

  override fun canFinish()= myStep.validate()
  
  override fun doOKAction() {
    if (tryFinish()) {
      super.doOKAction()
    }
  }

  fun runWizard() {
    myStep.prepareDirectories(myImportDir)
    show()
    if (exitCode == OK_EXIT_CODE) {
      CMakeWorkspace.getInstance(myProject).coroutineScope.launch {
        doRunWizard()
      }
    }
  }

  private suspend fun doRunWizard() {
    CidrProjectApplicationVersion.getInstanceAsync(myProject).initializeApplicationInfo()

    CLionProjectWizardUtils.refreshProjectDir(myImportDir)

    val makeFile = readAction { myImportDir.findChild("CMakeLists.txt") }
    CPPLog.LOG.assertTrue(makeFile != null)
    CMakeWorkspace.getInstanceAsync(myProject).linkCMakeProject(VfsUtilCore.virtualToIoFile(myImportDir))
    withContext(Dispatchers.EDT) {
      CLionProjectWizardUtils.reformatProjectFiles(myProject, makeFile)
      PsiNavigationSupport.getInstance().createNavigatable(myProject, makeFile!!, -1).navigate(false)
    }
  }
}
