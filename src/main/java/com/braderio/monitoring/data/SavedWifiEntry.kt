/*
 * Room entity for the saved_wifi_entries table; each row holds an SSID, password and security
 * type, keyed by a random UUID string.
 */
package com.braderio.monitoring.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(tableName = "saved_wifi_entries")
data class SavedWifiEntry(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val ssid: String,
    val password: String,
    val securityType: String = "WPA",
    val addedAtEpoch: Long = System.currentTimeMillis(),
    val notes: String = "",
)
