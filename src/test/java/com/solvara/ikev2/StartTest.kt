/*
 * Checks that launching the app shows the splash screen first, and that its progress bar runs to a
 * maximum of 100.
 */
package com.solvara.ikev2

import android.widget.ProgressBar
import com.solvara.ikev2.presentation.ui.splash.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun launchShowsSplashWithItsProgressBar() {
        launch()
        assertTrue(screen() is SplashFragment)
        val progressBar = screen().requireView().findViewById<ProgressBar>(R.id.progressBar)
        assertEquals(100, progressBar.max)
    }
}
