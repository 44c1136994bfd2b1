/*
 * Room entity for wifi_map_samples, one signal-quality reading tied to a location and capture
 * time.
 */
package com.braderio.monitoring.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * The id defaults to a fresh random UUID per instance. When omitted, band becomes "2.4" and
 * channel and frequencyMhz become 0.
 */
@Entity(tableName = "wifi_map_samples")
data class WifiMapSample(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val latitude: Double,
    val longitude: Double,
    val capturedAtEpochMs: Long,
    val avgRssi: Double,
    val strongestRssi: Int,
    val apCount: Int,
    val channelCrowdingScore: Double,
    val qualityTier: Int,
    val qualityLabel: String,
    val band: String = "2.4",
    val channel: Int = 0,
    val frequencyMhz: Int = 0,
)
