package com.solvara.ikev2

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.play.core.review.ReviewManager
import com.solvara.ikev2.domain.model.Server
import com.solvara.ikev2.presentation.AppSharedPreferences
import com.solvara.ikev2.presentation.ui.MainActivity
import java.time.Duration
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.strongswan.android.logic.VpnStateService
import org.strongswan.android.ui.VpnProfileControlActivity

/** One backend stand-in for the whole run, and the app's settings pointed at it. */
object Stand {
    /**
     * Set as system properties when Stand is first touched. This has to happen before the app
     * reads backend.url and eventlog.url.
     */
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
    lateinit var controller: ActivityController<MainActivity>
    lateinit var activity: MainActivity
    val prefs get() = AppSharedPreferences(app)

    @Before
    fun startStand() {
        // Each test starts from backend.load()'s data and an empty request log. Server.draft and
        // the review count live for the whole process, so they are reset too.
        backend.load()
        backend.requests.clear()
        Server.draft = null
        ReviewManager.launchedFlows = 0
        vpn = Robolectric.buildService(VpnStateService::class.java).create().get()
        // Binding VpnStateService yields this instance's binder, so the app and the test share one
        // service.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, VpnStateService::class.java), vpn.onBind(null)
        )
    }

    fun launch() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    /** A later start, through the splash to the connect screen and its server list. */
    fun toConnect(alerts: Boolean = false) {
        if (!alerts) listOf("getAlertAllUsers", "getAlertByUser").forEach { backend.data.remove(it) }
        prefs.isFirstStart = false
        launch()
        // Covers the splash: progress is about half at 1150 ms, and the next screen is open by
        // 2300.
        idle(2300)
        // Also ends once /servers was asked but has no answer, so tests with no server list don't
        // time out.
        waitFor("the server list") { rows().isNotEmpty() || backend.requests.contains("/servers") && !backend.data.has("servers") }
    }

    fun rows(): List<View> = screen().requireView().findViewById<RecyclerView>(R.id.countriesRecyclerView).children.toList()

    /** The central button, with the system's part played and the tunnel's moment passed. */
    fun tapCentralButton() {
        click(R.id.btnConnect)
        playSystem()
        // Advances the looper by the service's tunnel delay, so its delayed step has run before
        // any check.
        idle(VpnStateService.TUNNEL_DELAY_MS)
    }

    fun click(id: Int) = screen().requireView().findViewById<View>(id).performClick().also { idle() }

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until condition holds, while replies come back from the stand-in. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (condition()) return
            // Replies arrive on other threads, so real time must pass between looper runs.
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /**
     * fragments[0] is the NavHostFragment, and the visible screen is its primary navigation
     * fragment.
     */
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
        val intent = shadowOf(app).nextStartedActivity ?: return null
        Robolectric.buildActivity(VpnProfileControlActivity::class.java, intent).setup()
        idle()
        return intent.action
    }
}
