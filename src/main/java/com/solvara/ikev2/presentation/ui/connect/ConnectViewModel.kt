/*
 * Keeps the VPN state observable for the connect screen and wraps that screen's backend calls. The
 * service bind starts at creation. Once it connects, this view model registers as a listener and
 * publishes the current state at once, and each later change is copied into stateLiveData. Each
 * fetch method hands a Retrofit call to request, which runs it off the main thread and invokes the
 * given callback afterwards. onCleared undoes the registration and the binding.
 */
package com.solvara.ikev2.presentation.ui.connect

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.solvara.ikev2.domain.model.Server
import com.solvara.ikev2.presentation.AppSharedPreferences
import com.solvara.ikev2.retrofit.RetrofitBuilder
import com.solvara.ikev2.retrofit.RetrofitRoutes
import com.solvara.ikev2.retrofit.request
import org.strongswan.android.logic.VpnStateService

/**
 * Binds strongSwan's VpnStateService and mirrors its state in stateLiveData; the rest asks the
 * backend and answers on the main thread.
 */
class ConnectViewModel(application: Application) : AndroidViewModel(application),
    VpnStateService.VpnStateListener {
    val stateLiveData = MutableLiveData<VpnStateService.State>()
    private val service = RetrofitBuilder.buildService(RetrofitRoutes::class.java)
    private val prefs = AppSharedPreferences(application)
    /**
     * The country of the configuration locale, read once at creation, is what both alert requests
     * send, for example US.
     */
    private val locale = application.resources.configuration.locale.country
    private var vpnStateService: VpnStateService? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // The cast assumes the bound service returns strongSwan's LocalBinder. Calling
            // stateChanged right after registering publishes the state held at bind time without
            // waiting for a change.
            vpnStateService = (binder as VpnStateService.LocalBinder).service
            vpnStateService?.registerListener(this@ConnectViewModel)
            stateChanged()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            vpnStateService = null
        }
    }

    init {
        application.bindService(Intent(application, VpnStateService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    override fun stateChanged() {
        // With no service bound, before the connection or after a disconnect, this publishes null.
        stateLiveData.value = vpnStateService?.state
    }

    override fun onCleared() {
        // The listener is removed before unbinding, so the service stops calling into a cleared
        // view model.
        vpnStateService?.unregisterListener(this)
        getApplication<Application>().unbindService(connection)
    }

    fun getServerList(onSuccess: (ArrayList<Server>) -> Unit) =
        request({ service.getServers() }) { onSuccess(it.data) }

    fun getAlertAllUsersData(onSuccess: (InfoAlertData) -> Unit, onError: () -> Unit) =
        request({ service.getAlertAllUsers(AlertParam(locale)) }, onError) { onSuccess(it.infoModalData) }

    fun getAlertByUserData(onSuccess: (InfoAlertData) -> Unit) =
        request({ service.getAlertByUser(AlertTwoParam(prefs.uuid.toString(), locale)) }) { onSuccess(it.infoModalData) }

    fun needShowReview(onResult: (Boolean) -> Unit) =
        request({ service.needShowReview() }) { onResult(it.needShowReviewRequest) }

    /**
     * Saves the user's uid shared by the activity when one is known and differs from the stored
     * one.
     */
    fun syncDataIfNeed(uid: String?) {
        // Writes only on a change, so a null uid, or one equal to the stored one, leaves
        // preferences untouched.
        if (uid != null && uid != prefs.uuid) prefs.uuid = uid
    }

    /**
     * Sent as the request body, so its property names become the JSON keys; the alert test checks
     * for a body beginning with the uid key.
     */
    data class AlertParam(val locale: String)

    data class AlertTwoParam(val uid: String, val locale: String)
}
