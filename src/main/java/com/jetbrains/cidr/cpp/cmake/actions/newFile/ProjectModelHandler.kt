/*
 * Connects new-file creation to CMake. One of the two init methods stores the project, and
 * initFromFile also stores a sample file. createDialog then builds a CMakeNewFileTargetDialog from
 * that stored state. After the files are created, doCreateFiles passes their virtual files to that
 * dialog. An init method must run before createDialog, because createDialog dereferences the
 * stored project with !!.
 */
package com.jetbrains.cidr.cpp.cmake.actions.newFile

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.jetbrains.cidr.lang.actions.newFile.OCNewFileActionBase
import com.jetbrains.cidr.lang.actions.newFile.OCNewFileHelperUtil
import com.jetbrains.cidr.lang.actions.newFile.OCNewFileProjectModelHandler
import javax.swing.JComponent

class ProjectModelHandler : OCNewFileProjectModelHandler {
  private var myProject: Project? = null
  private var mySampleFile: PsiFile? = null
  
  override fun initFromDataContext(dataContext: DataContext): Boolean {
    myProject = CommonDataKeys.PROJECT.getData(dataContext)
    // Returns false when the data context has no project; callers must not go on to createDialog
    // in that case.
    return (myProject != null)
  }

  override fun initFromFile(file: PsiFile): Boolean {
    myProject = file.project
    // Returns true unconditionally, because the project is read straight from the file. The file
    // is kept as the sample passed to the dialog.
    mySampleFile = file
    return true
  }

  override fun createDialog(peer: OCNewFileActionBase.CreateFileDialogBase,
                            selectedDir: PsiDirectory?,
                            dataContext: DataContext?): DialogWrapper {
    return CMakeNewFileTargetDialog(myProject!!, peer, mySampleFile)
  }

  override fun doCreateFiles(project: Project,
                             directory: PsiDirectory,
                             fileNames: Array<String>,
                             resultElements: Array<PsiFile?>,
                             dialog: DialogWrapper?,
                             sampleFile: PsiFile?) {
    val addedFiles = ArrayList<VirtualFile>()
    // The callback collects each created VirtualFile into addedFiles; the trailing null is only
    // the lambda's return value.
    OCNewFileHelperUtil.addCreatedFiles(directory, fileNames, resultElements, project) { addedFiles.add(it); null }
    
    // here we want to update all necessary data after the files have been added
    if (dialog is CMakeNewFileTargetDialog) {
      dialog.handleNewFiles(addedFiles)
    }
  }
}

class CMakeNewFileTargetDialog(project: Project, peer: OCNewFileActionBase.CreateFileDialogBase, sampleFile: PsiFile?) : DialogWrapper(project) {
  override fun createCenterPanel(): JComponent? = null

  fun handleNewFiles(files: List<VirtualFile>) {}
}
