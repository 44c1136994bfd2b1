/*
 * Access to saved_wifi_entries: write an entry (replacing one with the same id), find the newest
 * entry for an SSID and list all entries newest first. The implementation is SavedWifiEntryDao_Impl.
 */
package com.braderio.monitoring.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SavedWifiEntryDao {
    /** To update the entry of an SSID, pass findBySsid(ssid)?.copy(...) so its id is kept. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entry: SavedWifiEntry)

    @Query("SELECT * FROM saved_wifi_entries WHERE ssid = :ssid ORDER BY addedAtEpoch DESC LIMIT 1")
    suspend fun findBySsid(ssid: String): SavedWifiEntry?

    @Query("SELECT * FROM saved_wifi_entries ORDER BY addedAtEpoch DESC")
    suspend fun listAll(): List<SavedWifiEntry>
}
