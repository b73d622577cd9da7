// Stand-in for CLion's New C/C++ Source File action.
package com.jetbrains.cidr.lang.actions.newFile

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.*

interface OCNewFileProjectModelHandler {
  fun initFromDataContext(dataContext: DataContext): Boolean
  fun initFromFile(file: PsiFile): Boolean
  fun createDialog(peer: OCNewFileActionBase.CreateFileDialogBase, selectedDir: PsiDirectory?, dataContext: DataContext?): DialogWrapper
  fun doCreateFiles(project: Project, directory: PsiDirectory, fileNames: Array<String>, resultElements: Array<PsiFile?>,
                    dialog: DialogWrapper?, sampleFile: PsiFile?)
}

abstract class OCNewFileProjectModelHandlerProvider {
  abstract fun createHandler(): OCNewFileProjectModelHandler
  abstract fun isAvailable(dataContext: DataContext): Boolean
  abstract fun isApplicable(project: Project): Boolean
}

object OCNewFileLangBackendHandlerProvider {
  fun getHandler() = this
  fun isAvailable(project: Project) = true
}

object OCNewFileHelperUtil {
  fun addCreatedFiles(dir: PsiDirectory, names: Array<String>, results: Array<PsiFile?>, project: Project, addFile: (VirtualFile) -> Any?) =
    names.forEachIndexed { i, name -> results[i] = PsiFile(project, dir.virtualFile.createChildData(this, name).also { addFile(it) }) }
}

class OCNewFileActionBase {
  class CreateFileDialogBase
}
