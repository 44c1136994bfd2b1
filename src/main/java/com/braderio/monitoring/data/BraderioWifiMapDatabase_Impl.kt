/*
 * Builds the SQLite storage behind BraderioWifiMapDatabase: two tables, one for location-tagged
 * Wi-Fi signal readings and one for saved network entries, plus Room's bookkeeping table.
 * createOpenHelper hands RoomOpenHelper a delegate that creates, drops, validates and opens these
 * tables at schema version 3. The SQL in createAllTables and the column maps in onValidateSchema
 * must describe the same schema. The two DAOs are built lazily on first use and share this
 * database instance. createInvalidationTracker lists the same two tables so observers hear about
 * writes to them.
 */
package com.braderio.monitoring.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class BraderioWifiMapDatabase_Impl : BraderioWifiMapDatabase() {
  /**
   * Created only on the first wifiMapSampleDao() call; Kotlin's default lazy is synchronized, so
   * concurrent callers get one shared instance.
   */
  private val _wifiMapSampleDao: Lazy<WifiMapSampleDao> = lazy {
    WifiMapSampleDao_Impl(this)
  }

  /**
   * Same lazy, single-instance rule as the sample DAO above.
   */
  private val _savedWifiEntryDao: Lazy<SavedWifiEntryDao> = lazy {
    SavedWifiEntryDao_Impl(this)
  }


  /**
   * Room calls this while building the database; the returned helper opens the file named in
   * config and routes create, upgrade and open events to the delegate below.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 3 is the schema version; a file stored at another version goes through Room's migration
    // handling before onValidateSchema checks the result.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(3) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Columns and types here must match the TableInfo entries in onValidateSchema, which Room
        // compares against the live table. IF NOT EXISTS lets the statement rerun without error
        // when the table is already present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_map_samples` (`id` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `capturedAtEpochMs` INTEGER NOT NULL, `avgRssi` REAL NOT NULL, `strongestRssi` INTEGER NOT NULL, `apCount` INTEGER NOT NULL, `channelCrowdingScore` REAL NOT NULL, `qualityTier` INTEGER NOT NULL, `qualityLabel` TEXT NOT NULL, `band` TEXT NOT NULL, `channel` INTEGER NOT NULL, `frequencyMhz` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `saved_wifi_entries` (`id` TEXT NOT NULL, `ssid` TEXT NOT NULL, `password` TEXT NOT NULL, `securityType` TEXT NOT NULL, `addedAtEpoch` INTEGER NOT NULL, `notes` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // room_master_table holds one row under the fixed id 42, so INSERT OR REPLACE overwrites
        // it instead of adding a second row. On open, RoomOpenHelper compares the stored string
        // with the identity argument passed below, and a mismatch stops the open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f90e3d9efc26bbcd938dfba9e84ca8c')")
      }

      // Drops only the two entity tables and leaves room_master_table for createAllTables to
      // overwrite. It then tells each registered callback that a destructive migration happened.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `wifi_map_samples`")
        db.execSQL("DROP TABLE IF EXISTS `saved_wifi_entries`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards the event to registered
      // callbacks.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      // mDatabase is set and the invalidation tracker is initialized before any callback runs.
      // This lets a callback that queries or observes during onOpen find a ready database.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Clears Room's full-text-search sync triggers before any migration step runs.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Rebuilds the expected shape of each table from the entity definitions and compares it with
      // what TableInfo.read finds in the file. The first table that differs ends the check with an
      // invalid result whose message shows both shapes.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsWifiMapSamples: HashMap<String, TableInfo.Column> = HashMap(13)
        // The 1 marks id as the first and only primary-key column, and every other column passes
        // 0. The true flag means NOT NULL, matching the CREATE TABLE statement.
        _columnsWifiMapSamples.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiMapSamples.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiMapSamples.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiMapSamples.put("capturedAtEpochMs", TableInfo.Column("capturedAtEpochMs",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiMapSamples.put("avgRssi", TableInfo.Column("avgRssi", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiMapSamples.put("strongestRssi", TableInfo.Column("strongestRssi", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiMapSamples.put("apCount", TableInfo.Column("apCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiMapSamples.put("channelCrowdingScore", TableInfo.Column("channelCrowdingScore",
            "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiMapSamples.put("qualityTier", TableInfo.Column("qualityTier", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiMapSamples.put("qualityLabel", TableInfo.Column("qualityLabel", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiMapSamples.put("band", TableInfo.Column("band", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiMapSamples.put("channel", TableInfo.Column("channel", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiMapSamples.put("frequencyMhz", TableInfo.Column("frequencyMhz", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty, so a foreign key or index added to the entity must also appear here
        // and in createAllTables.
        val _foreignKeysWifiMapSamples: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesWifiMapSamples: HashSet<TableInfo.Index> = HashSet(0)
        val _infoWifiMapSamples: TableInfo = TableInfo("wifi_map_samples", _columnsWifiMapSamples,
            _foreignKeysWifiMapSamples, _indicesWifiMapSamples)
        // Reads the columns, foreign keys and indices from the open file. The comparison uses
        // TableInfo.equals, so a different type or nullability on any column counts as a mismatch.
        val _existingWifiMapSamples: TableInfo = TableInfo.read(db, "wifi_map_samples")
        if (!_infoWifiMapSamples.equals(_existingWifiMapSamples)) {
          return RoomOpenHelper.ValidationResult(false, """
              |wifi_map_samples(com.braderio.monitoring.data.WifiMapSample).
              | Expected:
              |""".trimMargin() + _infoWifiMapSamples + """
              |
              | Found:
              |""".trimMargin() + _existingWifiMapSamples)
        }
        // The same check for saved_wifi_entries, which runs only after wifi_map_samples has
        // passed.
        val _columnsSavedWifiEntries: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsSavedWifiEntries.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedWifiEntries.put("ssid", TableInfo.Column("ssid", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedWifiEntries.put("password", TableInfo.Column("password", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedWifiEntries.put("securityType", TableInfo.Column("securityType", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedWifiEntries.put("addedAtEpoch", TableInfo.Column("addedAtEpoch", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedWifiEntries.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSavedWifiEntries: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSavedWifiEntries: HashSet<TableInfo.Index> = HashSet(0)
        val _infoSavedWifiEntries: TableInfo = TableInfo("saved_wifi_entries",
            _columnsSavedWifiEntries, _foreignKeysSavedWifiEntries, _indicesSavedWifiEntries)
        val _existingSavedWifiEntries: TableInfo = TableInfo.read(db, "saved_wifi_entries")
        if (!_infoSavedWifiEntries.equals(_existingSavedWifiEntries)) {
          return RoomOpenHelper.ValidationResult(false, """
              |saved_wifi_entries(com.braderio.monitoring.data.SavedWifiEntry).
              | Expected:
              |""".trimMargin() + _infoSavedWifiEntries + """
              |
              | Found:
              |""".trimMargin() + _existingSavedWifiEntries)
        }
        // Reached only when both tables match.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "5f90e3d9efc26bbcd938dfba9e84ca8c", "6fdf078f298939b6f2e495c55b992034")
    // The file name comes from config, and a null name gives an in-memory database. The factory in
    // config decides how the file is actually opened.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Both tables are tracked with no shadow tables or views. A table added to the schema must be
   * listed here too, or writes to it will not notify observers.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "wifi_map_samples",
        "saved_wifi_entries")
  }

  /**
   * Empties both tables inside one transaction and then reclaims file space.
   */
  public override fun clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed when the database was
    // built.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // If either DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // both deletes.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `wifi_map_samples`")
      _db.execSQL("DELETE FROM `saved_wifi_entries`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The checkpoint runs in finally even after a failed delete, moving write-ahead-log pages
      // into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open. For example, an outer transaction stays open when clearAllTables is called
      // inside runInTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, so Room can check
   * that they were supplied when the database was built.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(WifiMapSampleDao::class.java, WifiMapSampleDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SavedWifiEntryDao::class.java, SavedWifiEntryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set because no auto-migration needs a spec class.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so Room has no automatic migration steps here. Version changes depend
   * on migrations given to the database builder or on destructive fallback.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Both accessors return the same instance on every call for the life of this database object.
   */
  public override fun wifiMapSampleDao(): WifiMapSampleDao = _wifiMapSampleDao.value

  public override fun savedWifiEntryDao(): SavedWifiEntryDao = _savedWifiEntryDao.value
}
