/*
 * Salted SHA-256 for the App Locker PIN. The fragment stores the salt with bytesToHex and the hash
 * from hashPin in MonitoringPrefs (appLockerSaltHex / appLockerPinHashHex, lowercase hex); verify
 * recomputes the hash from those two strings.
 */
package com.braderio.monitoring

import java.security.MessageDigest
import java.security.SecureRandom

object BraderioPinUtil {
    private const val SALT_BYTES = 16

    /** A fresh random salt, made on every PIN save. */
    fun randomSalt(): ByteArray = ByteArray(SALT_BYTES).also { SecureRandom().nextBytes(it) }

    /** SHA-256 of salt followed by the PIN's UTF-8 bytes, as lowercase hex. */
    fun hashPin(pin: String, salt: ByteArray): String {
        val md = MessageDigest.getInstance("SHA-256")
        md.update(salt)
        md.update(pin.toByteArray(Charsets.UTF_8))
        return bytesToHex(md.digest())
    }

    fun bytesToHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }

    /**
     * False when no PIN is stored (salt or hash missing/blank), when the salt is not valid hex, or
     * when the hash of [pin] with that salt differs from [hashHex].
     */
    fun verify(pin: String, saltHex: String?, hashHex: String?): Boolean {
        if (saltHex.isNullOrBlank() || hashHex.isNullOrBlank()) return false
        val salt = hexToBytes(saltHex) ?: return false
        return hashPin(pin, salt).equals(hashHex.trim(), ignoreCase = true)
    }

    /** Null for an odd length or a non-hex character. */
    private fun hexToBytes(hex: String): ByteArray? {
        val s = hex.trim()
        if (s.length % 2 != 0) return null
        val out = ByteArray(s.length / 2)
        for (i in out.indices) {
            val hi = Character.digit(s[2 * i], 16)
            val lo = Character.digit(s[2 * i + 1], 16)
            if (hi < 0 || lo < 0) return null
            out[i] = ((hi shl 4) or lo).toByte()
        }
        return out
    }
}
