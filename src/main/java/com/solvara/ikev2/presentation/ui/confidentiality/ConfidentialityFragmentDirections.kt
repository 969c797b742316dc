/*
 * Wraps one navigation action and its boolean isShowAlert argument as NavDirections, built only
 * through the companion factory.
 */
package com.solvara.ikev2.presentation.ui.confidentiality

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solvara.ikev2.R

class ConfidentialityFragmentDirections private constructor() {
  private data class ActionOnboardingFragmentConfidentialityFragment(
    val isShowAlert: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_onboardingFragment_confidentialityFragment

    /**
     * A new Bundle is built on each read and holds the flag under the key "isShowAlert".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isShowAlert", this.isShowAlert)
        return result
      }
  }

  companion object {
    /**
     * Calling it with no argument passes isShowAlert = true.
     */
    fun actionOnboardingFragmentConfidentialityFragment(isShowAlert: Boolean = true): NavDirections
        = ActionOnboardingFragmentConfidentialityFragment(isShowAlert)
  }
}
