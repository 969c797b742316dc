// Stand-in for strongSwan's VPN types: the one the app sets.
package org.strongswan.android.data;

public enum VpnType {
    IKEV2_EAP
}
