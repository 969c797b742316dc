/*
 * Creates the navigation action from the connect screen to the settings screen, and the private
 * constructor leaves only the companion factory usable.
 */
package com.solvara.ikev2.presentation.ui.connect

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvara.ikev2.R

class ConnectFragmentDirections private constructor() {
    companion object {
        fun actionConnectFragmentToSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_connectFragment_to_settingsFragment)
    }
}
