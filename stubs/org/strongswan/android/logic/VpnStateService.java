// Stand-in for strongSwan's VpnStateService: a bound service that holds the tunnel's state and
// tells its listeners each change. The tunnel itself is what is stood in for: a stored profile
// comes up a moment after it is started and goes down a moment after it is stopped.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.strongswan.android.data.VpnProfileDataSource;

import java.util.ArrayList;
import java.util.List;

public class VpnStateService extends Service {
    public static final long TUNNEL_DELAY_MS = 500;

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VpnStateListener> listeners = new ArrayList<>();
    private State state = State.DISABLED;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void registerListener(VpnStateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        listeners.remove(listener);
    }

    public State getState() {
        return state;
    }

    /**
     * Starts the stored profile with this id; an id that isn't stored changes nothing.
     */
    public void connect(String profileId) {
        VpnProfileDataSource dataSource = new VpnProfileDataSource(this).open();
        boolean stored = dataSource.getVpnProfile(profileId) != null;
        dataSource.close();
        if (!stored) return;
        setState(State.CONNECTING);
        handler.postDelayed(() -> setState(State.CONNECTED), TUNNEL_DELAY_MS);
    }

    public void disconnect() {
        if (state == State.DISABLED) return;
        setState(State.DISCONNECTING);
        handler.postDelayed(() -> setState(State.DISABLED), TUNNEL_DELAY_MS);
    }

    private void setState(State newState) {
        handler.removeCallbacksAndMessages(null);
        state = newState;
        for (VpnStateListener listener : new ArrayList<>(listeners)) {
            listener.stateChanged();
        }
    }
}
