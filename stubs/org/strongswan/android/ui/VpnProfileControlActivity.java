// Stand-in for strongSwan's VpnProfileControlActivity: hands the intent's start or disconnect to
// VpnStateService, then finishes.
package org.strongswan.android.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import org.strongswan.android.logic.VpnStateService;

public class VpnProfileControlActivity extends Activity {
    public static final String START_PROFILE = "org.strongswan.android.action.START_PROFILE";
    public static final String DISCONNECT = "org.strongswan.android.action.FORCE_DISCONNECT";
    public static final String EXTRA_VPN_PROFILE_ID = "org.strongswan.android.VPN_PROFILE_ID";

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            VpnStateService service = ((VpnStateService.LocalBinder) binder).getService();
            // This stub starts the profile at once, unlike strongSwan, which first asks for VPN
            // permission through VpnService.prepare before connecting.
            if (START_PROFILE.equals(getIntent().getAction())) {
                service.connect(getIntent().getStringExtra(EXTRA_VPN_PROFILE_ID));
            } else if (DISCONNECT.equals(getIntent().getAction())) {
                service.disconnect();
            }
            unbindService(this);
            finish();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindService(new Intent(this, VpnStateService.class), connection, BIND_AUTO_CREATE);
    }
}
