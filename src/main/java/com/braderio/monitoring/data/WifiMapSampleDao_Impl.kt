/*
 * WifiMapSampleDao written in the form Room 2.6 generates for a Kotlin DAO: an
 * EntityInsertionAdapter for the REPLACE insert and a RoomSQLiteQuery read through DBUtil, both
 * run by CoroutinesRoom.execute off the caller's thread.
 */
package com.braderio.monitoring.`data`

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.lang.Class
import java.util.ArrayList
import java.util.concurrent.Callable
import kotlin.collections.List
import kotlin.collections.MutableList

/**
 * Stores and lists Wi-Fi map readings in wifi_map_samples through the RoomDatabase passed in.
 * insert sends one WifiMapSample through a single insertion adapter inside an explicit
 * transaction, so a clashing row is replaced rather than duplicated. listNewestFirst runs a pooled
 * query and rebuilds each row into a WifiMapSample by column name. Both methods hand a Callable to
 * CoroutinesRoom.execute, so the calling coroutine suspends while the SQL runs. The cursor and the
 * pooled query are always released in finally.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "RedundantVisibilityModifier")
public class WifiMapSampleDao_Impl(
  __db: RoomDatabase,
) : WifiMapSampleDao {
  /**
   * Shared by the adapter and the query; init copies the constructor argument of the same name
   * into it.
   */
  private val __db: RoomDatabase

  /**
   * Created once, so every insert reuses one compiled statement.
   */
  private val __insertionAdapterOfWifiMapSample: EntityInsertionAdapter<WifiMapSample>
  init {
    this.__db = __db
    this.__insertionAdapterOfWifiMapSample = object : EntityInsertionAdapter<WifiMapSample>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `wifi_map_samples` (`id`,`latitude`,`longitude`,`capturedAtEpochMs`,`avgRssi`,`strongestRssi`,`apCount`,`channelCrowdingScore`,`qualityTier`,`qualityLabel`,`band`,`channel`,`frequencyMhz`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // The 13 positions must follow the column list in createQuery. Int fields are widened to
      // Long for bindLong and are read back with getInt in listNewestFirst, so they return
      // unchanged. Latitude, longitude, avgRssi and channelCrowdingScore go through bindDouble.
      protected override fun bind(statement: SupportSQLiteStatement, entity: WifiMapSample) {
        statement.bindString(1, entity.id)
        statement.bindDouble(2, entity.latitude)
        statement.bindDouble(3, entity.longitude)
        statement.bindLong(4, entity.capturedAtEpochMs)
        statement.bindDouble(5, entity.avgRssi)
        statement.bindLong(6, entity.strongestRssi.toLong())
        statement.bindLong(7, entity.apCount.toLong())
        statement.bindDouble(8, entity.channelCrowdingScore)
        statement.bindLong(9, entity.qualityTier.toLong())
        statement.bindString(10, entity.qualityLabel)
        statement.bindString(11, entity.band)
        statement.bindLong(12, entity.channel.toLong())
        statement.bindLong(13, entity.frequencyMhz.toLong())
      }
    }
  }

  /**
   * Passing true makes this a transactional write. A throw from the adapter skips
   * setTransactionSuccessful, and endTransaction then rolls the insert back.
   */
  public override suspend fun insert(sample: WifiMapSample): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfWifiMapSample.insert(sample)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun listNewestFirst(): List<WifiMapSample> {
    val _sql: String = "SELECT * FROM wifi_map_samples ORDER BY capturedAtEpochMs DESC"
    // Zero bind arguments, since the query has no parameters. The pooled statement is still
    // released in finally.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<WifiMapSample>> {
      public override fun call(): List<WifiMapSample> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Each column index is resolved once, before the loop, and reused for every row. A
          // column missing from the table throws here.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
          val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
          val _cursorIndexOfCapturedAtEpochMs: Int = getColumnIndexOrThrow(_cursor,
              "capturedAtEpochMs")
          val _cursorIndexOfAvgRssi: Int = getColumnIndexOrThrow(_cursor, "avgRssi")
          val _cursorIndexOfStrongestRssi: Int = getColumnIndexOrThrow(_cursor, "strongestRssi")
          val _cursorIndexOfApCount: Int = getColumnIndexOrThrow(_cursor, "apCount")
          val _cursorIndexOfChannelCrowdingScore: Int = getColumnIndexOrThrow(_cursor,
              "channelCrowdingScore")
          val _cursorIndexOfQualityTier: Int = getColumnIndexOrThrow(_cursor, "qualityTier")
          val _cursorIndexOfQualityLabel: Int = getColumnIndexOrThrow(_cursor, "qualityLabel")
          val _cursorIndexOfBand: Int = getColumnIndexOrThrow(_cursor, "band")
          val _cursorIndexOfChannel: Int = getColumnIndexOrThrow(_cursor, "channel")
          val _cursorIndexOfFrequencyMhz: Int = getColumnIndexOrThrow(_cursor, "frequencyMhz")
          // The list is sized from the row count. An empty table gives an empty list.
          val _result: MutableList<WifiMapSample> = ArrayList<WifiMapSample>(_cursor.getCount())
          // moveToNext starts before the first row, so every row is visited once, in descending
          // capturedAtEpochMs order. Samples captured at 5000 ms and 9000 ms come back with 9000
          // first.
          while (_cursor.moveToNext()) {
            val _item: WifiMapSample
            val _tmpId: String = _cursor.getString(_cursorIndexOfId)
            val _tmpLatitude: Double = _cursor.getDouble(_cursorIndexOfLatitude)
            val _tmpLongitude: Double = _cursor.getDouble(_cursorIndexOfLongitude)
            val _tmpCapturedAtEpochMs: Long = _cursor.getLong(_cursorIndexOfCapturedAtEpochMs)
            val _tmpAvgRssi: Double = _cursor.getDouble(_cursorIndexOfAvgRssi)
            val _tmpStrongestRssi: Int = _cursor.getInt(_cursorIndexOfStrongestRssi)
            val _tmpApCount: Int = _cursor.getInt(_cursorIndexOfApCount)
            val _tmpChannelCrowdingScore: Double = _cursor.getDouble(_cursorIndexOfChannelCrowdingScore)
            val _tmpQualityTier: Int = _cursor.getInt(_cursorIndexOfQualityTier)
            val _tmpQualityLabel: String = _cursor.getString(_cursorIndexOfQualityLabel)
            val _tmpBand: String = _cursor.getString(_cursorIndexOfBand)
            val _tmpChannel: Int = _cursor.getInt(_cursorIndexOfChannel)
            val _tmpFrequencyMhz: Int = _cursor.getInt(_cursorIndexOfFrequencyMhz)
            // The constructor arguments are positional, so they must match WifiMapSample's
            // parameter order, which is also the column order used in bind.
            _item = WifiMapSample(_tmpId, _tmpLatitude, _tmpLongitude, _tmpCapturedAtEpochMs,
                _tmpAvgRssi, _tmpStrongestRssi, _tmpApCount, _tmpChannelCrowdingScore,
                _tmpQualityTier, _tmpQualityLabel, _tmpBand, _tmpChannel, _tmpFrequencyMhz)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed before the pooled query is released, on both the normal path and
          // the throwing path.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * The list is empty because every column maps directly to a String, Double, Long or Int.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
