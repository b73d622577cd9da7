// Stand-in for IntelliJ's VFS, over local files.
package com.intellij.openapi.vfs

import java.io.File

class VirtualFile(private val myFile: File) {
  val name: String get() = myFile.name
  val path: String get() = myFile.path
  val children get() = myFile.listFiles()!!.sorted().map(::VirtualFile)
  fun findChild(name: String) = File(myFile, name).takeIf { it.exists() }?.let(::VirtualFile)
  fun createChildData(requestor: Any?, name: String) = VirtualFile(File(myFile, name).apply { createNewFile() })
  fun setBinaryContent(content: ByteArray) = myFile.writeBytes(content)
  fun contentsToByteArray() = myFile.readBytes()
  /**
   * Does nothing here; IntelliJ's refresh rereads the file's state from disk.
   */
  fun refresh(asynchronous: Boolean, recursive: Boolean) {}
}

object VfsUtilCore {
  fun virtualToIoFile(file: VirtualFile) = File(file.path)
}
