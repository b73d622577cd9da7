/*
 * Writes a CMakeLists.txt for an existing directory through a one-step wizard, then links the
 * directory as a CMake project. The step shows one pre-checked box for each C/C++ source or header
 * file, and Finish is allowed only while at least one box is checked. A failed write keeps the
 * dialog open with an error. After OK, a workspace coroutine refreshes the directory, links the
 * project, trims the new file and opens it in the editor.
 */
package com.jetbrains.cidr.cpp.cmake.projectWizard

import com.intellij.ide.util.PsiNavigationSupport
import com.intellij.ide.wizard.AbstractWizard
import com.intellij.ide.wizard.StepAdapter
import com.intellij.openapi.Disposable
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
import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JPanel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CMakeCreateListsWizard(private val myImportDir: VirtualFile, private val myProject: Project) :
  AbstractWizard<CMakeCreateListsStepAdapter>(
    CMakeCLionBundle.message("action.CMake.CreateLists.text"), myProject
  ) {

  private val myHelpId = "CMakeCreateLists"
  /**
   * Each checkbox toggle calls updateButtons, so canFinish always reflects the current selection.
   */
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
    // Reformatting writes file content and navigation opens an editor, so both run on the EDT.
    withContext(Dispatchers.EDT) {
      CLionProjectWizardUtils.reformatProjectFiles(myProject, makeFile)
      PsiNavigationSupport.getInstance().createNavigatable(myProject, makeFile!!, -1).navigate(false)
    }
  }
}

class CMakeCreateListsStepAdapter(parentDisposable: Disposable, private val myOnChange: () -> Unit) : StepAdapter() {
  private val myPanel = JPanel()
  private lateinit var myDir: VirtualFile

  override fun getComponent(): JComponent = myPanel

  fun prepareDirectories(dir: VirtualFile) {
    myDir = dir
    // The regex must match the whole name: main.cpp and util.hpp qualify, while CMakeLists.txt and
    // a bare .cpp do not.
    for (file in dir.children.filter { it.name.matches(SOURCE_NAME) }) {
      myPanel.add(JCheckBox(file.name, true).apply { addItemListener { myOnChange() } })
    }
  }

  /**
   * Treats every panel component as a JCheckBox added by prepareDirectories and returns the names
   * of the checked files in panel order.
   */
  private fun checkedSources() = myPanel.components.map { it as JCheckBox }.filter { it.isSelected }.map { it.text }

  fun validate() = checkedSources().isNotEmpty()

  @Throws(IOException::class)
  fun createProject() {
    // The directory name serves as both the project name and the executable target; for example,
    // directory app with main.cpp checked gives add_executable(app main.cpp).
    val name = myDir.name
    myDir.createChildData(this, "CMakeLists.txt").setBinaryContent(("cmake_minimum_required(VERSION 3.25)\nproject($name)\n\n" +
      "set(CMAKE_CXX_STANDARD 17)\n\nadd_executable($name ${checkedSources().joinToString(" ")})\n").toByteArray())
  }

  companion object {
    private val SOURCE_NAME = Regex(".+\\.(c|cc|cpp|cxx|h|hh|hpp|hxx)")
  }
}

object CLionProjectWizardUtils {
  /**
   * Runs a synchronous, recursive refresh so that findChild can see the newly written
   * CMakeLists.txt.
   */
  fun refreshProjectDir(dir: VirtualFile) = dir.refresh(false, true)

  fun reformatProjectFiles(project: Project, file: VirtualFile?) {
    // Strips spaces and tabs from the end of every line; MULTILINE makes $ match before each line
    // break.
    file?.setBinaryContent(String(file.contentsToByteArray()).replace(Regex("[ \t]+$", RegexOption.MULTILINE), "").toByteArray())
  }
}
