// Stand-in for IntelliJ's wizards and onboarding tips.
package com.intellij.ide.wizard

import com.intellij.openapi.Disposable
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import javax.swing.*

open class StepAdapter {
  open fun getComponent(): JComponent? = null
}

abstract class AbstractWizard<T : StepAdapter>(title: String, project: Project?) : DialogWrapper(project) {
  val disposable = Disposable {}
  val nextButton = JButton()
  private val mySteps = ArrayList<T>()
  fun addStep(step: T) = mySteps.add(step)
  fun updateButtons() { nextButton.isEnabled = canFinish() }
  protected open fun canFinish() = true
  protected open fun getHelpId(): String? = null
  /**
   * Only the first step's component is built; IntelliJ's wizard moves through every added step.
   */
  override fun createCenterPanel() = mySteps[0].getComponent().also { updateButtons() }
  override fun isOKActionEnabled() = nextButton.isEnabled
}

interface NewProjectOnboardingTips {
  fun installTips(project: Project, info: OnboardingTipsInstallationInfo)

  companion object {
    val EP_NAME = ExtensionPointName<NewProjectOnboardingTips>("newProjectOnboardingTips")
  }
}

class OnboardingTipsInstallationInfo(val fileName: String, val offsetForBreakpoint: (CharSequence) -> Int?)
