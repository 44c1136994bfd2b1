/*
 * Access to wifi_map_samples: store one reading and list all readings newest first for the map.
 * The implementation is WifiMapSampleDao_Impl.
 */
package com.braderio.monitoring.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WifiMapSampleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(sample: WifiMapSample)

    @Query("SELECT * FROM wifi_map_samples ORDER BY capturedAtEpochMs DESC")
    suspend fun listNewestFirst(): List<WifiMapSample>
}
