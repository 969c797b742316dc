/*
 * Drives the main VPN screen: it shows a horizontal server list, starts, stops or switches a
 * strongSwan IKEv2 connection, and repaints the central button, status text and loader for each
 * VPN state. A tap on the central button or a list item goes through initClickToServerOrMainButton
 * or a reconnect dialog. insertServerData saves a new VpnProfile, the Server draft and a copy of
 * the server in AppSharedPreferences, and startVPNConnection then starts VpnProfileControlActivity
 * with a start or force-disconnect action. State changes arrive through viewModel.stateLiveData,
 * whose observer picks connectedState, connectingState or disconnectedState and sends events, ads
 * and the review flow. The fields needShowBigAds and needShowDialogDisconnect are shared between
 * the observer, click handlers and dialogs so that big ads and the disconnect dialog do not
 * repeat.
 */
package com.solvara.ikev2.presentation.ui.connect

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.FragmentConnectBinding
import com.solvara.ikev2.domain.model.Server
import com.solvara.ikev2.presentation.AppSharedPreferences
import com.solvara.ikev2.presentation.EventManager
import com.solvara.ikev2.presentation.base.BaseFragment
import com.solvara.ikev2.presentation.ui.MainActivity
import com.solvara.ikev2.presentation.ui.ShareViewModel
import com.solvara.ikev2.presentation.utils.parseCertificate
import com.solvara.ikev2.presentation.utils.storeCertificate
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.data.VpnProfileDataSource
import org.strongswan.android.data.VpnType
import org.strongswan.android.logic.VpnStateService
import org.strongswan.android.ui.VpnProfileControlActivity

/**
 * Hilt injects this fragment, which lets the by viewModels and by activityViewModels delegates
 * below supply the view models.
 */
@AndroidEntryPoint
class ConnectFragment : BaseFragment<FragmentConnectBinding>(R.layout.fragment_connect) {

    /**
     * Scoped to the activity, so its userLiveData value is shared with other screens; the current
     * value, possibly null, is passed to syncDataIfNeed on every non-connected state.
     */
    private val shareViewModel: ShareViewModel by activityViewModels()
    /**
     * Stays null until the getServerList callback builds it; every state method calls it with ?.,
     * so status updates that arrive earlier are lost for the list.
     */
    private var adapter: VPNCountriesAdapter? = null
    internal val viewModel: ConnectViewModel by viewModels()
    /**
     * Null until the server list loads, so a fallback to a random server has nothing to pick
     * before then.
     */
    private var servers: ArrayList<Server>? = null
    /**
     * Set on every state other than CONNECTED and CONNECTING, so the next CONNECTED state shows
     * the big ad exactly once.
     */
    private var needShowBigAds = false
    private var ignoreUpdateUi = false
    /**
     * Cleared when the stop dialog opens and set back by either of its buttons, so repeated taps
     * while connecting open only one dialog.
     */
    private var needShowDialogDisconnect = true

    override fun initBinding(root: View) = FragmentConnectBinding.bind(root)

    /**
     * The small ad block is set up before the list, and the alert check runs only when the
     * navigation arguments ask for it.
     */
    override fun initView() {
        (requireActivity() as MainActivity).connectBackgroundColor()
        // Yandex ads are chosen only when the preference allows them and the locale country is RU;
        // for example, needShowYaAds true with country DE still uses the Google ad view.
        initSmallAds(AppSharedPreferences(requireContext()).needShowYaAds && requireContext().resources.configuration.locale.country == "RU")

        // requireArguments throws if the fragment has no arguments bundle; a bundle without the
        // key reads as false.
        if (requireArguments().getBoolean("isShowAlert")){
            // Passing false starts the chain with the all-users alert before the per-user alert.
            initInfoAlertDialog(false)
        }
        EventManager(requireContext()).sendEvent("open_main_screen",requireContext().resources.configuration.locale.country)
        binding.btnConnect.setOnClickListener {
            initClickToServerOrMainButton()
        }
        binding.settingsViewButton.setOnClickListener {
            findNavController().navigate(R.id.action_connectFragment_to_settingsFragment)
        }
        // Built last because its callback reads the binding, the view model state and the saved
        // server.
        initCountriesAdapter()
    }

    /**
     * Any state other than CONNECTED and CONNECTING, such as DISABLED or DISCONNECTING, falls into
     * the else branch and is drawn as disconnected.
     */
    override fun initObserve() {
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                VpnStateService.State.CONNECTED -> {

                    EventManager(requireContext()).sendEvent("VPN_Connected",requireContext().resources.configuration.locale.country)
                    // The event name takes the country code saved in preferences by
                    // insertServerData, for example connected_to_DE.
                    EventManager(requireContext()).sendEvent("connected_to_${requireContext().let { AppSharedPreferences(it).countryCode }}",requireContext().resources.configuration.locale.country)
                    // When Yandex ads are not allowed, the Google small ad is reloaded on every
                    // connect.
                    if (!AppSharedPreferences(requireContext()).needShowYaAds) {
                        initSmallAds(false)
                    }

                    val pref = AppSharedPreferences(requireContext())
                    // The review is asked for at most once: the flag is cleared only when the view
                    // model's callback says yes, just before the review flow starts.
                    if (pref.isShowReview) {
                        viewModel.needShowReview {
                            if (it) {
                                pref.isShowReview = false
                                inAppReview()
                            }
                        }
                    }
                    // Only acts when the adapter is still null, scheduling a delayed retry of the
                    // list status.
                    initConnectedAdapterRestartUI()
                    needShowBigAdsAfterConnected()
                    // These run whichever branch the ad helper took, so the connected UI is drawn
                    // even when a big ad is shown.
                    loadingConnection(false)
                    connectedState(getLastConnectionServer())
                }

                VpnStateService.State.CONNECTING -> {
                    loadingConnection(true)
                    connectingState(getLastConnectionServer())
                }

                else -> {
                    // Arms the big ad for the next successful connection.
                    needShowBigAds = true
                    disconnectedState(getLastConnectionServer())
                    viewModel.syncDataIfNeed(shareViewModel.userLiveData.value)
                }
            }
        }
    }

    /**
     * With needShowBigAds false and ignoreUpdateUi false, only the UI is refreshed. With
     * needShowBigAds true, the big ad is shown and the flag cleared, so a redelivered connected
     * state shows no second ad. ignoreUpdateUi true suppresses both.
     */
    private fun needShowBigAdsAfterConnected() {
        if (!needShowBigAds && !ignoreUpdateUi) {
            loadingConnection(false)
            connectedState(getLastConnectionServer())
        } else {
            if (ignoreUpdateUi) {
                return
            }
            needShowBigAds = false
            // The empty callback means nothing runs after the ad closes.
            AdsHandler(requireActivity(), null, null).initBigADS {}
        }
    }

    /**
     * server is null for the central button and the tapped item for list taps; scrolling falls
     * back to the last connected server.
     */
    private fun initClickToServerOrMainButton(server: Server? = null) {
        EventManager(requireContext()).sendEvent("Tap_central_button_from_main_screen",requireContext().resources.configuration.locale.country)
        val serverForScroll = server ?: getLastConnectionServer()

        // Reads the current LiveData value; a null value falls into else and does nothing besides
        // the scroll.
        when (viewModel.stateLiveData.value) {
            VpnStateService.State.CONNECTED -> {
                EventManager(requireContext()).sendEvent("Vpn_disconnected",requireContext().resources.configuration.locale.country)
                EventManager(requireContext()).sendEvent("disconnected_to_${requireContext().let { AppSharedPreferences(it).countryCode }}",requireContext().resources.configuration.locale.country)
                // The big ad is requested before the force-disconnect intent is sent.
                AdsHandler(requireActivity(), null, null).initBigADS {}
                disconnectVPN()
            }
            VpnStateService.State.CONNECTING -> {
                // Does nothing while a stop dialog is already open.
                if(needShowDialogDisconnect) {
                    openDisconnectedDialog()
                }
            }
            VpnStateService.State.DISABLED -> {
                // startVPNConnection runs first with the saved draft; for a list tap,
                // insertServerData then saves the tapped server and, with needRestartConnection
                // true, calls startVPNConnection again for it.
                startVPNConnection()
                if (server != null) {
                    insertServerData(server, true)
                }
            }
            else -> Unit
        }

        if (servers != null && serverForScroll != null) {
            // indexOf compares Server objects by equals, and a null list gives position 0.
            binding.countriesRecyclerView.layoutManager?.scrollToPosition(servers?.indexOf(serverForScroll) ?: 0)
        }
    }

    /**
     * Chooses the server, makes sure its profile exists, then sends one intent. For example, a
     * draft whose caFile is null is replaced by a random listed server, and with no list loaded
     * the method shows the toast and returns.
     */
    private fun startVPNConnection() {
        // Fall back to a random server when there is no usable saved draft
        val server = if (Server.draft != null && Server.draft!!.caFile == null ||
            Server.draft == null) {
            servers?.random()
        } else {
            Server.draft
        } ?: return Toast.makeText(requireContext(), "Please select a server from the top list", Toast.LENGTH_SHORT).show()

        // The profile must exist in the strongSwan database before the intent names its uuid, or
        // the start action has no profile to load.
        insertInDBIfNeed(server, false)
        val restartConnectionIntent = Intent(context, VpnProfileControlActivity::class.java)
        // If the state reads CONNECTED at this moment, only a force disconnect is sent and no
        // profile is started.
        if (viewModel.stateLiveData.value == VpnStateService.State.CONNECTED) {
            restartConnectionIntent.setAction("org.strongswan.android.action.FORCE_DISCONNECT")
        } else {
            restartConnectionIntent.setAction("org.strongswan.android.action.START_PROFILE")
            // The profile is found by server.uuid, which insertSource set from the saved
            // VpnProfile.
            restartConnectionIntent.putExtra("org.strongswan.android.VPN_PROFILE_ID", server.uuid)
        }
        startActivity(restartConnectionIntent)
    }

    /**
     * Opens the profile store just for the lookup and inserts the server only when no profile has
     * its uuid, so an existing draft is not saved twice.
     */
    private fun insertInDBIfNeed(serverDraft: Server, needRestartConnection: Boolean) {
        val dataSource = VpnProfileDataSource(requireContext())
        dataSource.open()
        if(dataSource.getVpnProfile(serverDraft.uuid) == null) {
            insertServerData(serverDraft, needRestartConnection)
        }
        dataSource.close()
    }

    private fun disconnectVPN() {
        val disconnectIntent = Intent(context, VpnProfileControlActivity::class.java)
        disconnectIntent.setAction("org.strongswan.android.action.FORCE_DISCONNECT")
        startActivity(disconnectIntent)
    }

    /**
     * When the list is not built yet at connect time, waits 400 ms and marks the last server
     * connected; if the adapter is still null then, nothing happens.
     */
    private fun initConnectedAdapterRestartUI() {
        if (adapter == null) {
            lifecycleScope.launch {
                delay(400)
                adapter?.changeStatusServerItem(getLastConnectionServer(), VpnStateService.State.CONNECTED)
            }
        }
    }

    private fun initCountriesAdapter() {
        binding.countriesRecyclerView.apply {
            this.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // The callback assigns servers and adapter, so everything that reads them depends on
            // this call having returned.
            this@ConnectFragment.viewModel.getServerList {
                // Runs before servers is replaced so a missing last server is swapped for a listed
                // one first.
                checkMissingServer(it)
                servers = it
                this@ConnectFragment.adapter = VPNCountriesAdapter(it) { server ->
                    if (server != getLastConnectionServer() && viewModel.stateLiveData.value != VpnStateService.State.DISABLED)
                        initModalReconnect(server)
                    else {
                        initClickToServerOrMainButton(server)
                    }
                    EventManager(requireContext()).sendEvent("tap_${server.countryCode}",requireContext().resources.configuration.locale.country)
                }
                this.adapter = this@ConnectFragment.adapter

                // When already connected, the list scrolls to the saved server so it is visible.
                if (viewModel.stateLiveData.value == VpnStateService.State.CONNECTED) {
                    getLastConnectionServer()?.let {
                        binding.countriesRecyclerView.layoutManager?.scrollToPosition(servers?.indexOf(it)!!)
                    }
                }
            }
        }
    }

    // Picks a random server when the last connected one is no longer in the list
    private fun checkMissingServer(servers: ArrayList<Server>) {
        val lastConnectionServer = getLastConnectionServer()
        // Servers are matched by id. With no saved server the id compared is null, so a random
        // server is saved unless a listed server has a null id; an empty list makes random() throw
        // NoSuchElementException.
        servers.find { it.id == lastConnectionServer?.id } ?: run {
            val serverDraft = servers.random()
            insertServerData(serverDraft, false)
        }
    }

    /**
     * Confirmation dialog for switching servers while a connection is active or starting.
     */
    private fun initModalReconnect(server: Server) {
        val builder = MaterialAlertDialogBuilder(requireContext())

        builder.setMessage("Do you want to disconnect and reconnect to this location?")
            .setCancelable(true)
            .setPositiveButton("Yes") { dialog, _ ->
                lifecycleScope.launch {
                    disconnectVPN()
                    // The one-second pause gives the disconnect time to land before
                    // startVPNConnection reads the state; if it still reads CONNECTED, another
                    // force disconnect is sent instead of a start.
                    delay(1000)
                    insertServerData(server, true)
                    dialog.dismiss()
                }
            }
            .setNegativeButton("No") { dialog, _ -> dialog.cancel() }
        val alert = builder.create()
        alert.setTitle("Attention")
        alert.show()
    }

    /**
     * Each call saves a new profile through insertSource and replaces server.uuid. saveDraft runs
     * after that so the draft carries the new uuid, and the preferences copy is what
     * getLastConnectionServer reads back.
     */
    private fun insertServerData(server: Server, needRestartConnection: Boolean) {
        server.uuid = insertSource(server)
        server.saveDraft()
        val sharedPref = AppSharedPreferences(requireContext())
        sharedPref.id = server.id
        sharedPref.country = server.country
        sharedPref.countyImage = server.countyImage
        sharedPref.ipAddress = server.ipAddress
        // Nullable flags become plain booleans; null is stored as false.
        sharedPref.premium = server.premium == true
        sharedPref.recommend = server.recommend == true
        sharedPref.state = server.state
        sharedPref.countryCode = server.countryCode
        sharedPref.ca_file = server.caFile
        sharedPref.ca_fileName = server.ca_fileName
        sharedPref.p_nsm = server.p_nsm
        sharedPref.u_nsm = server.u_nsm
        if (needRestartConnection) {
            startVPNConnection()
        }
    }

    /**
     * State callbacks can arrive after the fragment is detached, where requireContext would throw,
     * so nothing is drawn then.
     */
    private fun connectedState(server: Server?) {
        if (!isAdded) {
            return
        }
        adapter?.changeStatusServerItem(server, VpnStateService.State.CONNECTED)
        binding.btnConnect.isEnabled = true
        binding.imageViewSuccessCheck.visibility = View.VISIBLE
        binding.spacer.visibility = View.VISIBLE
        binding.textViewAnyCountry.text = AppSharedPreferences(requireContext()).country
        binding.btnConnect.setImageResource(R.drawable.ic_central_button_vpn_start_main)
        binding.imageViewBackgroundCountries.setImageResource(R.drawable.ic_active_main_bg_image_svg)
        binding.connectStatus.text = "\u0421onnected to"
        binding.connectStatus.setTextColor(Color.parseColor("#2096A5"))
    }

    private fun connectingState(server: Server?) {
        if (!isAdded) {
            return
        }
        adapter?.changeStatusServerItem(server, VpnStateService.State.CONNECTING)
        binding.btnConnect.isEnabled = true
        binding.imageViewSuccessCheck.visibility = View.GONE
        binding.spacer.visibility = View.GONE
        binding.btnConnect.setImageResource(R.drawable.ic_central_button_vpn_start_main)
        binding.imageViewBackgroundCountries.setImageResource(R.drawable.ic_active_main_bg_image_svg)
        binding.connectStatus.text = "Connecting..."
        binding.connectStatus.setTextColor(Color.parseColor("#2096A5"))
    }

    /**
     * Unlike the other states, disables the central button while the tunnel shuts down.
     */
    private fun disconnectingState(server: Server?) {
        if (!isAdded) {
            return
        }
        adapter?.changeStatusServerItem(server, VpnStateService.State.DISCONNECTING)
        binding.btnConnect.isEnabled = false
        binding.btnConnect.setImageResource(R.drawable.ic_central_button_vpn_icon__gray_stop_svg)
        binding.imageViewSuccessCheck.visibility = View.GONE
        binding.spacer.visibility = View.GONE
        binding.imageViewBackgroundCountries.setImageResource(R.drawable.ic_main_bg_image_svg)
        binding.textViewAnyCountry.text = getString(R.string.any_country)
        binding.connectStatus.text = "Disconnecting..."
        binding.connectStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.inactive))
    }

    /**
     * Also hides the loader itself, so callers need no separate loadingConnection(false) call.
     */
    private fun disconnectedState(server: Server?) {
        if (!isAdded) {
            return
        }
        adapter?.changeStatusServerItem(server, VpnStateService.State.DISABLED)
        binding.btnConnect.isEnabled = true
        binding.btnConnect.setImageResource(R.drawable.ic_central_button_vpn_icon__gray_stop_svg)
        binding.imageViewSuccessCheck.visibility = View.GONE
        binding.spacer.visibility = View.GONE
        binding.imageViewBackgroundCountries.setImageResource(R.drawable.ic_main_bg_image_svg)
        binding.textViewAnyCountry.text = getString(R.string.any_country)
        binding.connectStatus.text = "Tap to connect to"
        binding.connectStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.inactive))
        loadingConnection(false)
    }

    // Stores the server's CA certificate and saves a new IKEv2 EAP profile for it
    private fun insertSource(server: Server): String? {
        val dataSource = VpnProfileDataSource(requireContext())
        dataSource.open()

        val certificate = if (server.caFile == null) null else server.caFile?.parseCertificate()
        if (certificate != null) {
            certificate.storeCertificate()
        }
        val profile = VpnProfile()
        profile.setGateway(server.ipAddress)
        profile.setVpnType(VpnType.IKEV2_EAP)
        profile.setName(server.ipAddress)
        profile.setUsername(server.u_nsm)
        profile.setPassword(server.p_nsm)
        server.uuid = profile.uuid.toString()
        dataSource.insertProfile(profile)
        dataSource.close()
        return server.uuid
    }

    /**
     * true swaps the country text for the playing Lottie loader; false reverses that and pauses
     * the animation.
     */
    private fun loadingConnection(status: Boolean) {
        if (!isAdded) {
            return
        }
        if (status) {
            binding.textViewAnyCountry.visibility = View.GONE
            binding.loaderContainer.visibility = View.VISIBLE
            binding.loadingAnimationLottie.playAnimation()
        } else {
            binding.loaderContainer.visibility = View.GONE
            binding.loadingAnimationLottie.pauseAnimation()
            binding.textViewAnyCountry.visibility = View.VISIBLE
        }
    }

    /**
     * Requests Play review info and, on success, launches the flow; when the flow completes the
     * connected UI is redrawn. A failed request and any exception thrown while setting up are
     * logged and otherwise dropped.
     */
    private fun inAppReview() {
        try {
            val manager: ReviewManager = ReviewManagerFactory.create(requireContext())
            val request: Task<ReviewInfo> = manager.requestReviewFlow()
            request.addOnCompleteListener { reviewTask ->
                if (reviewTask.isSuccessful) {
                    val reviewInfo: ReviewInfo = reviewTask.result
                    val flow: Task<Void> = manager.launchReviewFlow(requireActivity(), reviewInfo)
                    flow.addOnCompleteListener {
                        initConnectedAdapterRestartUI()
                        connectedState(getLastConnectionServer())
                        loadingConnection(false)
                    }
                } else {
                    Log.d("Error: ", reviewTask.exception.toString())
                }
            }
        } catch (ex: Exception) {
            Log.d("Error: ", ex.toString())
        }
    }

    /**
     * Chains two alerts. With showNextModal false and the all-users alert due, its data is
     * fetched; if no modal is needed or the fetch fails, the method calls itself with true, which
     * goes to the per-user alert when that one is due.
     */
    private fun initInfoAlertDialog(showNextModal: Boolean) {
        if (AppSharedPreferences(requireContext()).needShowInfoAlertForAllUsersDialog() && !showNextModal) {
            viewModel.getAlertAllUsersData({
                if (it.needShowModal) {
                    openInfoAlertDialog(it, true)
                } else {
                    initInfoAlertDialog(true)
                }
            }, {initInfoAlertDialog(true)})
        } else if (AppSharedPreferences(requireContext()).needShowInfoAlertByUserDialog()) {
            viewModel.getAlertByUserData {
                if (it.needShowModal) {
                    openInfoAlertDialog(it, false)
                }
            }
        }
    }

    /**
     * allUsers tells the buttons which preference to update and whether to go on to the per-user
     * alert.
     */
    private fun openInfoAlertDialog(data: InfoAlertData, allUsers: Boolean) {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle(data.title)
        builder.setMessage(data.subtitle)
        builder.setCancelable(true)
        if(data.button.isVisible) {
            builder.setPositiveButton(data.button.text) { dialog, id ->
                if (allUsers) {
                    initInfoAlertDialog(true)
                }
                dialog.cancel()
            }
        }
        if (data.secondButton.isVisible) {
            builder.setNegativeButton(data.secondButton.text) { dialog, id ->
                val currentTime = System.currentTimeMillis() / 1000
                val closeTime = currentTime + data.closeModalForTime
                if (allUsers) {
                    AppSharedPreferences(requireContext()).infoAlertForAllUsersDialogDate = closeTime
                    initInfoAlertDialog(true)
                } else {
                    AppSharedPreferences(requireContext()).showInfoAlertByUserDialogDate = closeTime
                }
                dialog.cancel()
            }
        }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Not cancelable, so the dialog closes only through a button, and both buttons restore
     * needShowDialogDisconnect.
     */
    private fun openDisconnectedDialog() {
        needShowDialogDisconnect = false
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle("Attention!")
        builder.setMessage("Are you sure you want to stop the active connection?")
        builder.setCancelable(false)
        builder.setPositiveButton("Yes") { dialog, id ->
            AdsHandler(requireActivity(), null, null).initBigADS {}
            disconnectVPN()
            needShowDialogDisconnect = true
            dialog.cancel()
        }
        builder.setNegativeButton("no") { dialog, id ->
            needShowDialogDisconnect = true
            dialog.cancel()
        }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Called from the observer as well as initView, so it is guarded against a detached fragment.
     */
    private fun initSmallAds(isShowYandex: Boolean) {
        if (!isAdded) {
            return
        }
        val countryCode = requireContext().resources.configuration.locale.country
        if (isShowYandex) {
            AdsHandler(requireActivity(), binding.yandexSmallAds, binding).initSmallADS {
                EventManager(requireContext()).sendEvent("Yandex_Small_ADS_Tap_FROM_MAIN_screen",countryCode)
            }
        } else {
            AdsHandler(requireActivity(), binding.adView, binding).initSmallADS {
                EventManager(requireContext()).sendEvent("Google_Small_ADS_Tap_FROM_MAIN_screen",countryCode)
            }
        }
    }

    /**
     * Read fresh from preferences on each call, so it reflects the latest insertServerData.
     */
    private fun getLastConnectionServer() = AppSharedPreferences(requireContext()).getLastConnectionServer()
}
