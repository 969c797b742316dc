/*
 * Builds a request body at construction time: the current epoch seconds, a fixed bundle id, and a
 * SHA-256 hex digest of the time plus a salt. Any field can be replaced through its setter
 * afterwards. toJson serializes whatever the fields hold at that moment through Gson reflection,
 * so the JSON keys are the private field names.
 */
package com.solvara.ikev2.presentation.utils.interceptor

import com.google.gson.Gson

import java.security.MessageDigest

class HashRequestObject {
    private var bundleId: String = ""
    private var time: String = ""
    private var hash: String = ""

    init {
        val bundle = "free.vpn.turbo.proxy.safetyx"
        val time = System.currentTimeMillis() / 1000L
        // The request is signed with the epoch seconds joined to a shared salt
        val bundleToHash = time.toString() + "|" + "HASH_SALT_PLACEHOLDER"
        val hash = bundleToHash.hash256()
        this.bundleId = bundle
        this.hash = hash
        this.time = time.toString()
    }

    fun getHash(): String {
        return hash
    }

    fun setHash(hash: String) {
        this.hash = hash
    }

    fun getTime(): String {
        return time
    }

    fun setTime(time: String) {
        this.time = time
    }

    fun getBundleId(): String {
        return bundleId
    }

    fun setBundleId(bundleId: String) {
        this.bundleId = bundleId
    }

    fun toJson(): String {
        return Gson().toJson(this)
    }

    private fun String.hash256(): String {
        val bytes = this.toByteArray()
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(bytes)
        // Each byte becomes two lowercase hex digits, negative bytes included, so the digest
        // string is always 64 characters long.
        return digest.fold("", { str, it -> str + "%02x".format(it) })
    }
}
