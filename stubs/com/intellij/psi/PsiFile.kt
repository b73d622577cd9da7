// Stand-in for IntelliJ's PSI files and directories.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class PsiFile(val project: Project, val virtualFile: VirtualFile)

class PsiDirectory(val virtualFile: VirtualFile)
