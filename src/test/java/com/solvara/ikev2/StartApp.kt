package com.solvara.ikev2

import android.widget.Button
import com.solvara.ikev2.presentation.ui.connect.ConnectFragment
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README): starts the backend stand-in, points the app at it and starts the app
 * as its users do, printing each screen it reaches and its texts. Not part of the test command.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        println("Backend stand-in: ${backend.url()}")
        launch()
        show()
        idle(2300)
        // Each screen before ConnectFragment needs a continueButton that moves on, or this throws
        // or never ends.
        while (screen() !is ConnectFragment) {
            show()
            screen().requireView().findViewById<Button>(R.id.continueButton).performClick()
            idle()
        }
        waitFor("the server list") { texts().contains("Tap to connect") }
        show()
        // Prints the last dialog shown, if any.
        ShadowDialog.getLatestDialog()?.let { println("Dialog:\n  " + texts(it.window!!.decorView).joinToString("\n  ")) }
    }

    private fun show() = println("Screen: ${screen().javaClass.simpleName}\n  " + texts().joinToString("\n  "))
}
