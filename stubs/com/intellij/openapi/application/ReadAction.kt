// Stand-in for IntelliJ's read actions and EDT.
package com.intellij.openapi.application

import java.util.concurrent.Executor
import javax.swing.SwingUtilities
import kotlinx.coroutines.*

suspend fun <T> readAction(action: () -> T) = action()

val Dispatchers.EDT get() = Executor(SwingUtilities::invokeLater).asCoroutineDispatcher()
