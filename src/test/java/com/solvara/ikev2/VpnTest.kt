/*
 * Tests the connect screen from end to end: the central button and the server rows start or stop
 * the tunnel through strongSwan intents, and the tests check the status texts, the intents
 * started, the stored profile and CA certificate, the tunnel state and the logged events. The
 * VpnStateService stub reaches CONNECTED or DISABLED only TUNNEL_DELAY_MS after a start or stop,
 * so a test calls up() before it checks the outcome. Server.draft is shared static state that the
 * tests read and replace.
 */
package com.solvara.ikev2

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solvara.ikev2.domain.model.Server
import com.solvara.ikev2.presentation.utils.parseCertificate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.strongswan.android.data.VpnProfileDataSource
import org.strongswan.android.data.VpnType
import org.strongswan.android.logic.VpnStateService
import org.strongswan.android.security.LocalCertificateStore

class VpnTest : AppTest() {
    private fun status() = screen().requireView().findViewById<TextView>(R.id.connectStatus).text.toString()
    private fun country() = screen().requireView().findViewById<TextView>(R.id.textViewAnyCountry).text.toString()
    private fun rowStatus(row: View) = row.findViewById<TextView>(R.id.textViewConnect).text.toString()
    /**
     * Counts the DEBUG entries logged under the tag "tag"; the connect test expects exactly one
     * after connecting, and still one after a trip to settings and back.
     */
    private fun bigAds() = ShadowLog.getLogsForTag("tag").count { it.type == Log.DEBUG }
    /**
     * Idles for the stub tunnel's 500 ms delay, which is long enough for CONNECTING to become
     * CONNECTED or DISCONNECTING to become DISABLED.
     */
    private fun up() = idle(VpnStateService.TUNNEL_DELAY_MS)

    @Test
    fun centralButtonConnectsTheDraftServer() {
        toConnect()
        val draft = Server.draft!!
        click(R.id.btnConnect)
        // Peeks rather than takes, so the same intent is still there for playSystem to read and
        // replay.
        val intent = shadowOf(app).peekNextStartedActivity()
        assertEquals(draft.uuid, intent.getStringExtra("org.strongswan.android.VPN_PROFILE_ID"))
        assertEquals("org.strongswan.android.action.START_PROFILE", playSystem())
        assertEquals("Connecting...", status())
        up()
        assertEquals("\u0421onnected to", status())
        assertEquals(draft.country, country())
        assertEquals(View.VISIBLE, screen().requireView().findViewById<ImageView>(R.id.imageViewSuccessCheck).visibility)
        idle(400)
        // Rows follow the server ids "1", "2", "3" in order, so a draft with id "2" maps to row 1;
        // an id outside the list gives -1, and the lookup throws.
        assertEquals("Connected", rowStatus(rows()[listOf("1", "2", "3").indexOf(draft.id)]))
        waitFor("the connect events") { events().containsAll(listOf("VPN_Connected", "connected_to_${draft.countryCode}")) }
        // Reads the profile back from the stub's SQLite store by the draft's uuid, to show the app
        // saved the draft's gateway, credentials and EAP type.
        val profile = VpnProfileDataSource(app).open().getVpnProfile(draft.uuid)
        assertEquals(listOf(draft.ipAddress, draft.u_nsm, draft.p_nsm, VpnType.IKEV2_EAP),
            listOf(profile.gateway, profile.username, profile.password, profile.vpnType))
        // The draft's CA must parse and must be in the local store under the alias derived from
        // it, or the asserts fail here.
        val ca = draft.caFile!!.parseCertificate()!!
        assertNotNull(LocalCertificateStore().getCertificate(LocalCertificateStore.alias(ca)))
        assertEquals(VpnStateService.State.CONNECTED, vpn.state)
        assertEquals(1, bigAds())
        // A trip to settings and back must keep the connected status and must not log a second
        // DEBUG entry under "tag".
        click(R.id.settingsViewButton)
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        assertEquals("\u0421onnected to", status())
        assertEquals(1, bigAds())
    }

    @Test
    fun centralButtonDisconnects() {
        toConnect()
        tapCentralButton()
        click(R.id.btnConnect)
        assertEquals("org.strongswan.android.action.FORCE_DISCONNECT", playSystem())
        up()
        // Once DISABLED, both texts fall back to their defaults, and the server's country gives
        // way to "Any country".
        assertEquals(listOf("Tap to connect to", "Any country"), listOf(status(), country()))
        val code = Server.draft!!.countryCode
        waitFor("the disconnect events") { events().containsAll(listOf("Vpn_disconnected", "disconnected_to_$code")) }
        assertEquals(VpnStateService.State.DISABLED, vpn.state)
    }

    @Test
    fun stopWhileConnectingAsksFirst() {
        toConnect()
        click(R.id.btnConnect); playSystem()
        // Two presses while the state is CONNECTING must leave exactly one dialog shown.
        click(R.id.btnConnect); click(R.id.btnConnect)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // button2 is the dialog's negative button: declining starts no intent and leaves the
        // tunnel CONNECTING.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button2).performClick()
        idle()
        assertNull(playSystem())
        assertEquals(VpnStateService.State.CONNECTING, vpn.state)
        click(R.id.btnConnect)
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        // button1 is the positive button: confirming forces the disconnect that the decline above
        // did not.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        idle()
        assertEquals("org.strongswan.android.action.FORCE_DISCONNECT", playSystem())
        up()
        assertEquals(VpnStateService.State.DISABLED, vpn.state)
    }

    @Test
    fun tappingARowConnectsOrAsksToReconnect() {
        toConnect()
        val servers = listOf("1", "2", "3")
        // Picks the row after the draft's, so the tapped row is never the draft's: a draft id of
        // "3" gives (2 + 1) % 3 = 0, which is server "1".
        val first = (servers.indexOf(Server.draft!!.id) + 1) % 3
        rows()[first].performClick(); idle()
        // Replays every started intent until playSystem gives null, since a row tap may start more
        // than one.
        while (playSystem() != null) Unit
        up()
        assertEquals(servers[first], prefs.id)
        idle(400)
        assertEquals("Connected", rowStatus(rows()[first]))

        // The next row again, say row 1 when first is 0; since a server is already connected, the
        // tap asks before it switches.
        val second = (first + 1) % 3
        rows()[second].performClick(); idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(android.R.id.button1).performClick(); idle()
        assertEquals("org.strongswan.android.action.FORCE_DISCONNECT", playSystem())
        // The switch takes two steps: a forced disconnect, then, after up() and a further second,
        // a START_PROFILE for the newly chosen server.
        up(); idle(1000)
        assertEquals("org.strongswan.android.action.START_PROFILE", playSystem())
        up()
        assertEquals(servers[second], prefs.id)
        assertEquals(VpnStateService.State.CONNECTED, vpn.state)

        // Tapping the row that is already connected opens no new dialog, so the latest dialog is
        // still the one from before.
        rows()[second].performClick(); idle()
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun startChoosesARandomServerWithoutAUsableDraftAndKeepsAStoredProfile() {
        toConnect()
        val stored = Server.draft!!.uuid
        click(R.id.btnConnect)
        // Takes the intent off the queue, unlike the peek above, so each later read sees only the
        // next start.
        assertEquals(stored, shadowOf(app).nextStartedActivity.getStringExtra("org.strongswan.android.VPN_PROFILE_ID"))

        // Without a CA file the draft can't be used, so the app starts a profile for one of the
        // backend's three listed servers; the test checks only that the gateway is among them.
        Server.draft = Server.draft!!.copy(caFile = null)
        click(R.id.btnConnect)
        val started = shadowOf(app).nextStartedActivity.getStringExtra("org.strongswan.android.VPN_PROFILE_ID")
        val profile = VpnProfileDataSource(app).open().getVpnProfile(started)
        assertTrue(profile.gateway in listOf("de1.vpn.example", "nl1.vpn.example", "us1.vpn.example"))

        Server.draft = null
        backend.data.remove("servers")
        toConnect()
        click(R.id.btnConnect)
        assertEquals("Please select a server from the top list", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun parseCertificateGivesNullForTextThatIsNotOne() {
        // Neither plain text nor a PEM frame whose body is not a valid certificate yields one;
        // both give null rather than throwing.
        assertNull("not a certificate".parseCertificate())
        assertNull("-----BEGIN CERTIFICATE-----\nAAAA\n-----END CERTIFICATE-----".parseCertificate())
    }
}
