/*
 * Room database holding the Wi-Fi map readings and the saved network entries. Its schema and DAO
 * wiring live in the given BraderioWifiMapDatabase_Impl (schema version 3); get() hands out one
 * shared instance per process.
 */
package com.braderio.monitoring.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [WifiMapSample::class, SavedWifiEntry::class],
    version = 3,
    exportSchema = false,
)
abstract class BraderioWifiMapDatabase : RoomDatabase() {

    abstract fun wifiMapSampleDao(): WifiMapSampleDao

    abstract fun savedWifiEntryDao(): SavedWifiEntryDao

    companion object {
        private const val DB_NAME = "braderio_wifi_map.db"

        @Volatile
        private var instance: BraderioWifiMapDatabase? = null

        /** Instância única do app (contexto de aplicação). */
        fun get(context: Context): BraderioWifiMapDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    BraderioWifiMapDatabase::class.java,
                    DB_NAME,
                ).build().also { instance = it }
            }
    }
}
