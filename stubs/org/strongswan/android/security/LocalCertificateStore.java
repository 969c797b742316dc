// Stand-in for strongSwan's local certificate store: CA certificates the app adds, kept for this
// process under an alias made from their SHA-1 fingerprint, and read back by it.
package org.strongswan.android.security;

import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalCertificateStore {
    /**
     * Held in memory only; strongSwan's store keeps certificates in files.
     */
    private static final Map<String, Certificate> CERTIFICATES = new ConcurrentHashMap<>();

    public boolean addCertificate(Certificate certificate) {
        String alias = alias(certificate);
        if (alias == null) return false;
        CERTIFICATES.put(alias, certificate);
        return true;
    }

    public Certificate getCertificate(String alias) {
        return CERTIFICATES.get(alias);
    }

    public static String alias(Certificate certificate) {
        try {
            StringBuilder alias = new StringBuilder("local:");
            for (byte b : MessageDigest.getInstance("SHA-1").digest(certificate.getEncoded())) {
                alias.append(String.format("%02x", b));
            }
            return alias.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
