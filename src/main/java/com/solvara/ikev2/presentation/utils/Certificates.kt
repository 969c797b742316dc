package com.solvara.ikev2.presentation.utils

import android.util.Base64
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import org.strongswan.android.security.LocalCertificateStore

/**
 * Reads a PEM certificate, or a bare Base64 DER one, as X.509; null when the text is neither.
 */
fun String.parseCertificate(): X509Certificate? = try {
    // A PEM marker means text the factory reads as it is. Otherwise the string is taken as Base64
    // DER, and bad Base64 throws into the null branch.
    val bytes = if (contains("-----BEGIN")) toByteArray() else Base64.decode(this, Base64.DEFAULT)
    CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(bytes)) as X509Certificate
} catch (e: Exception) {
    null
}

/**
 * Adds the certificate to strongSwan's local store, where a profile's CA is looked up.
 */
fun X509Certificate.storeCertificate(): Boolean = LocalCertificateStore().addCertificate(this)
