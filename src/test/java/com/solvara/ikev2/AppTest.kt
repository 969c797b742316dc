package com.solvara.ikev2

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import com.solvara.ikev2.domain.model.Server
import com.solvara.ikev2.presentation.ui.MainActivity
import java.time.Duration
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.strongswan.android.logic.VpnStateService
import org.strongswan.android.ui.VpnProfileControlActivity

/** One backend stand-in for the whole run, and the app's settings pointed at it. */
object Stand {
    val backend = Backend().also {
        System.setProperty("backend.url", it.url())
        System.setProperty("eventlog.url", it.url() + "log")
    }
}

/**
 * Runs the app as the system would: MainActivity launched, strongSwan's service bound, the
 * activities the app starts started, and the main looper run.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val backend = Stand.backend
    val app: Application = RuntimeEnvironment.getApplication()
    lateinit var vpn: VpnStateService
    lateinit var activity: MainActivity

    @Before
    fun startStand() {
        backend.load()
        backend.requests.clear()
        Server.draft = null
        vpn = Robolectric.buildService(VpnStateService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, VpnStateService::class.java), vpn.onBind(null)
        )
    }

    fun launch(): MainActivity {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity
    }

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until condition holds, while replies come back from the stand-in. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun screen(): Fragment = (activity.supportFragmentManager.fragments[0] as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

    fun texts(view: View = screen().requireView()): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The events that reached the log, by name. */
    fun events(): List<String> = backend.requests.filter { it.startsWith("/log?") }
        .map { it.substringAfter("event=").substringBefore("&") }

    /** Starts the strongSwan activity the app asked for, as the system would. */
    fun playSystem(): String? {
        val intent = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity ?: return null
        Robolectric.buildActivity(VpnProfileControlActivity::class.java, intent).setup()
        idle()
        return intent.action
    }
}
