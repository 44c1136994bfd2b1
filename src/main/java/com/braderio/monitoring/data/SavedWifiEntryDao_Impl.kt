/*
 * SavedWifiEntryDao written in the form Room 2.6 generates for a Kotlin DAO: an
 * EntityInsertionAdapter for the REPLACE write and RoomSQLiteQuery reads (the SSID bound as a
 * parameter) through DBUtil, all run by CoroutinesRoom.execute off the caller's thread.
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
 * Backs SavedWifiEntryDao with SQL against saved_wifi_entries on the RoomDatabase passed in.
 * Writes go through one insertion adapter whose statement replaces any row that clashes on a
 * unique key such as the primary key, wrapped in an explicit transaction. Reads take a pooled
 * RoomSQLiteQuery, bind the SSID where needed, and map cursor rows to SavedWifiEntry by column
 * name. Each suspend call hands a Callable to CoroutinesRoom.execute, so the calling coroutine
 * suspends while the SQL runs. Every cursor and pooled query is freed in a finally block, whether
 * the read succeeds or throws.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "RedundantVisibilityModifier")
public class SavedWifiEntryDao_Impl(
  __db: RoomDatabase,
) : SavedWifiEntryDao {
  /**
   * Shared by the adapter and every query; init copies the constructor argument of the same name
   * into it.
   */
  private val __db: RoomDatabase

  /**
   * Built once, so every upsert reuses the same compiled INSERT OR REPLACE statement.
   */
  private val __insertionAdapterOfSavedWifiEntry: EntityInsertionAdapter<SavedWifiEntry>
  init {
    this.__db = __db
    this.__insertionAdapterOfSavedWifiEntry = object : EntityInsertionAdapter<SavedWifiEntry>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `saved_wifi_entries` (`id`,`ssid`,`password`,`securityType`,`addedAtEpoch`,`notes`) VALUES (?,?,?,?,?,?)"

      // Positions are 1-based and must follow the column list in createQuery, from id at 1 to
      // notes at 6; addedAtEpoch is the only value bound as a long.
      protected override fun bind(statement: SupportSQLiteStatement, entity: SavedWifiEntry) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.ssid)
        statement.bindString(3, entity.password)
        statement.bindString(4, entity.securityType)
        statement.bindLong(5, entity.addedAtEpoch)
        statement.bindString(6, entity.notes)
      }
    }
  }

  /**
   * Passing true makes CoroutinesRoom run this as a transactional write. If the insert throws,
   * setTransactionSuccessful is skipped, so endTransaction rolls the write back.
   */
  public override suspend fun upsert(entry: SavedWifiEntry): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfSavedWifiEntry.insert(entry)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun findBySsid(ssid: String): SavedWifiEntry? {
    val _sql: String =
        "SELECT * FROM saved_wifi_entries WHERE ssid = ? ORDER BY addedAtEpoch DESC LIMIT 1"
    // The 1 reserves one bind slot for the SSID. The pooled query must be released once, after the
    // cursor is closed, which the finally below does.
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    _statement.bindString(1, ssid)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<SavedWifiEntry?> {
      public override fun call(): SavedWifiEntry? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Each column is looked up by name once, before any row is read. A missing column throws
          // here instead of reading the wrong field.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfSsid: Int = getColumnIndexOrThrow(_cursor, "ssid")
          val _cursorIndexOfPassword: Int = getColumnIndexOrThrow(_cursor, "password")
          val _cursorIndexOfSecurityType: Int = getColumnIndexOrThrow(_cursor, "securityType")
          val _cursorIndexOfAddedAtEpoch: Int = getColumnIndexOrThrow(_cursor, "addedAtEpoch")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
          val _result: SavedWifiEntry?
          if (_cursor.moveToFirst()) {
            // LIMIT 1 gives at most one row. With entries for the same SSID added at 100 and 200,
            // the one added at 200 comes back. With no match, moveToFirst is false and the result
            // is null.
            _result = SavedWifiEntry(_cursor.getString(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfSsid), _cursor.getString(_cursorIndexOfPassword),
                _cursor.getString(_cursorIndexOfSecurityType),
                _cursor.getLong(_cursorIndexOfAddedAtEpoch), _cursor.getString(_cursorIndexOfNotes))
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun listAll(): List<SavedWifiEntry> {
    val _sql: String = "SELECT * FROM saved_wifi_entries ORDER BY addedAtEpoch DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<SavedWifiEntry>> {
      public override fun call(): List<SavedWifiEntry> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfSsid: Int = getColumnIndexOrThrow(_cursor, "ssid")
          val _cursorIndexOfPassword: Int = getColumnIndexOrThrow(_cursor, "password")
          val _cursorIndexOfSecurityType: Int = getColumnIndexOrThrow(_cursor, "securityType")
          val _cursorIndexOfAddedAtEpoch: Int = getColumnIndexOrThrow(_cursor, "addedAtEpoch")
          val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
          // The list is sized from the row count up front. An empty table gives an empty list,
          // never null.
          val _result: MutableList<SavedWifiEntry> = ArrayList<SavedWifiEntry>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item = SavedWifiEntry(_cursor.getString(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfSsid), _cursor.getString(_cursorIndexOfPassword),
                _cursor.getString(_cursorIndexOfSecurityType),
                _cursor.getLong(_cursorIndexOfAddedAtEpoch), _cursor.getString(_cursorIndexOfNotes))
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * The list is empty because every column maps directly to a String or a Long.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
