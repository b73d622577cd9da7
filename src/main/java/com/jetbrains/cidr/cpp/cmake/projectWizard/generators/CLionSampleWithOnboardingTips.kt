/*
 * Builds the text of a small C++ sample program with localized tip comments placed in it, and
 * gives every registered onboarding-tips extension a description of the sample file before
 * returning that text. The tips are formatted first and then substituted into a raw string, whose
 * common indentation trimIndent removes.
 */
package com.jetbrains.cidr.cpp.cmake.projectWizard.generators

import com.intellij.ide.wizard.NewProjectOnboardingTips
import com.intellij.ide.wizard.OnboardingTipsInstallationInfo
import com.intellij.openapi.project.Project
import com.jetbrains.cidr.cpp.cmake.CMakeCLionBundle

object CLionSampleWithOnboardingTips {

  @JvmStatic
  fun generateSampleWithOnboardingTips(project: Project): String {

    // Each message receives markup fragments (bold text, shortcut and icon tags) as arguments, so
    // the resource pattern decides where they appear.
    val runTip = CMakeCLionBundle.message("cmake.onboarding.tips.run", "<b>Run</b>", "<shortcut actionId=\"Run\"/>",
                                          "<icon src=\"AllIcons.Actions.Execute\"/>")
    val renameTip = CMakeCLionBundle.message("cmake.onboarding.tips.rename", "<shortcut actionId=\"RenameElement\"/>", "<b>lang</b>")
    val debugTip = CMakeCLionBundle.message("cmake.onboarding.tips.debug", "<shortcut actionId=\"Debug\"/>",
                                            "<icon src=\"AllIcons.Debugger.Db_set_breakpoint\"/>",
                                            "<shortcut actionId=\"ToggleLineBreakpoint\"/>")
    val helpTip = CMakeCLionBundle.message("cmake.onboarding.tips.help")

    val sample = """
      #include <iostream>
      
      // TIP $runTip

      int main() {
          // TIP $renameTip

          const auto lang = "C++";
          std::cout << "Hello and welcome to " << lang << "!\n";

          for (int i = 1; i <= 5; i++) {
              // TIP $debugTip
              std::cout << "i = " << i << std::endl;
          }

          return 0;
          // TIP $helpTip
      }
    """.trimIndent()

    val fileName = "main.cpp"

    val onboardingInfo = OnboardingTipsInstallationInfo(fileName) {
      // Finds the first offset of the loop's print statement in the given text, returning null
      // rather than -1 when it is absent.
      val indexOf = it.indexOf("std::cout << \"i", 0)
      if (indexOf >= 0) indexOf else null
    }

    // Every extension receives the same info object; with none registered, the sample is still
    // returned.
    for (e in NewProjectOnboardingTips.EP_NAME.extensionList) {
      e.installTips(project, onboardingInfo)
    }

    return sample
  }
}
