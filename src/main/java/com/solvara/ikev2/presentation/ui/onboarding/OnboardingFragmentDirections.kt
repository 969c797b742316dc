/*
 * Wraps the onboarding-to-confidentiality action id in a NavDirections object with no arguments.
 * The private constructor leaves only the companion factory.
 */
package com.solvara.ikev2.presentation.ui.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvara.ikev2.R

class OnboardingFragmentDirections private constructor() {
  companion object {
    fun actionOnboardingFragmentConfidentialityFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboardingFragment_confidentialityFragment)
  }
}
