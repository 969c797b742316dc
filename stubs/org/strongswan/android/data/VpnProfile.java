// Stand-in for strongSwan's VpnProfile: what the app sets, and a uuid made when the profile is
// created.
package org.strongswan.android.data;

import java.util.UUID;

/**
 * Keeps only the name, gateway, type, username and password, while strongSwan's profile carries
 * many more settings, such as certificate alias and MTU.
 */
public class VpnProfile {
    private UUID uuid = UUID.randomUUID();
    private String name;
    private String gateway;
    private VpnType vpnType;
    private String username;
    private String password;

    public UUID getUUID() {
        return uuid;
    }

    void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public VpnType getVpnType() {
        return vpnType;
    }

    public void setVpnType(VpnType vpnType) {
        this.vpnType = vpnType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
