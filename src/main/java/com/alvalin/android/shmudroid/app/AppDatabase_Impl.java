package com.alvalin.android.shmudroid.app;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.alvalin.android.shmudroid.repo.dao.MeteoLocationDao;
import com.alvalin.android.shmudroid.repo.dao.MeteoLocationDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room's compiler generates for AppDatabase (one table, MeteoLocation, from
 * MeteoLocationEntity), written by hand because the build runs no Room processor; kept in step with
 * the committed MeteoLocationDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile MeteoLocationDao _meteoLocationDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Room compares this hash with the one stored in room_master_table when it opens an existing
    // file. The INSERT below must carry the same value.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "f1388390843c3655f3fc7300bf40d7b9", "f1388390843c3655f3fc7300bf40d7b9") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The columns, types and NOT NULL flags must match the map in onValidateSchema exactly, or
        // validation fails on open.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `MeteoLocation` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `lat` REAL, `lng` REAL, `aladinKey` TEXT, `aladinName` TEXT, `aladinTextKey` TEXT, `aladinTextName` TEXT, `meteoWarningKey` TEXT, `meteoWarningName` TEXT, `graphicForecastKey` TEXT, `graphicForecastName` TEXT, `graphicForecastKey2` TEXT, `graphicForecastName2` TEXT, `currentWeatherKey` TEXT, `currentWeatherName` TEXT, `searchString` TEXT NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // There is one fixed row. INSERT OR REPLACE overwrites it rather than adding a second.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f1388390843c3655f3fc7300bf40d7b9')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the entity table and leaves room_master_table in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `MeteoLocation`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Runs on every open so that changes to MeteoLocation reach observers.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Sized for the 17 columns.
        final Map<String, TableInfo.Column> _columnsMeteoLocation = new HashMap<String, TableInfo.Column>(17);
        // The fourth argument is the primary-key position: 1 for id, the only key column, and 0
        // for every other column.
        _columnsMeteoLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeteoLocation.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable REAL, matching lat and lng having no NOT NULL in the CREATE statement.
        _columnsMeteoLocation.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeteoLocation.put("lng", new TableInfo.Column("lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeteoLocation.put("aladinKey", new TableInfo.Column("aladinKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeteoLocation.put("aladinName", new TableInfo.Column("aladinName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeteoLocation.put("aladinTextKey", new TableInfo.Column("aladinTextKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeteoLocation.put("aladinTextName", new TableInfo.Column("aladinTextName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeteoLocation.put("meteoWarningKey", new TableInfo.Column("meteoWarningKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeteoLocation.put("meteoWarningName", new TableInfo.Column("meteoWarningName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeteoLocation.put("graphicForecastKey", new TableInfo.Column("graphicForecastKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeteoLocation.put("graphicForecastName", new TableInfo.Column("graphicForecastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeteoLocation.put("graphicForecastKey2", new TableInfo.Column("graphicForecastKey2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeteoLocation.put("graphicForecastName2", new TableInfo.Column("graphicForecastName2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeteoLocation.put("currentWeatherKey", new TableInfo.Column("currentWeatherKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeteoLocation.put("currentWeatherName", new TableInfo.Column("currentWeatherName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeteoLocation.put("searchString", new TableInfo.Column("searchString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMeteoLocation = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMeteoLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeteoLocation = new TableInfo("MeteoLocation", _columnsMeteoLocation, _foreignKeysMeteoLocation, _indicesMeteoLocation);
        final TableInfo _existingMeteoLocation = TableInfo.Companion.read(connection, "MeteoLocation");
        // TableInfo equality covers columns, foreign keys and indices. A missing table or any
        // difference fails validation, and the message lists both sides.
        if (!_infoMeteoLocation.equals(_existingMeteoLocation)) {
          return new RoomOpenDelegate.ValidationResult(false, "MeteoLocation(com.alvalin.android.shmudroid.repo.entity.MeteoLocationEntity).\n"
                  + " Expected:\n" + _infoMeteoLocation + "\n"
                  + " Found:\n" + _existingMeteoLocation);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the tables named here are tracked. A new table must be added both here and to
    // clearAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MeteoLocation");
  }

  @Override
  public void clearAllTables() {
    // false because there are no foreign keys, as the empty set in onValidateSchema shows, so
    // clearing skips foreign-key handling.
    super.performClear(false, "MeteoLocation");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MeteoLocationDao.class, MeteoLocationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MeteoLocationDao meteoLocationDao() {
    // Double-checked creation on the volatile field, so all threads get one DAO instance.
    if (_meteoLocationDao != null) {
      return _meteoLocationDao;
    } else {
      synchronized(this) {
        if(_meteoLocationDao == null) {
          _meteoLocationDao = new MeteoLocationDao_Impl(this);
        }
        return _meteoLocationDao;
      }
    }
  }
}
