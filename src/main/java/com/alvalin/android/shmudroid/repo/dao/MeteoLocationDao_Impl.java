/*
 * Maps MeteoLocationEntity objects to and from rows of the MeteoLocation table through Room's
 * SQLite connection API. Writes go through one insert adapter that binds all seventeen fields by
 * position. The read methods (both getAll forms, get and filterByText) share one pattern: prepare
 * a query, bind its arguments, look up column indexes by name, then copy each row into a new
 * entity using the same null checks. Each read returns a Flowable tied to the MeteoLocation table,
 * so it runs its query again when that table changes. insert returns a Completable that does its
 * work when subscribed, while clear blocks the caller; the only shared state is the database
 * handle and the insert adapter, both set once in the constructor.
 */
package com.alvalin.android.shmudroid.repo.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.alvalin.android.shmudroid.repo.entity.MeteoLocationEntity;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Implements MeteoLocationDao on top of one RoomDatabase. No connection or statement is kept
 * between calls: each statement is prepared and closed inside the block that a Room helper runs on
 * a connection it supplies.
 */
public final class MeteoLocationDao_Impl implements MeteoLocationDao {
  /**
   * Database that every query and write runs against. It is handed to the RxRoom and DBUtil
   * helpers, which open the connection passed into each lambda below.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call. It holds the INSERT text and
   * the rule for binding an entity's fields to that statement's placeholders.
   */
  private final EntityInsertAdapter<MeteoLocationEntity> __insertAdapterOfMeteoLocationEntity;

  /**
   * Stores the database and builds the insert adapter. Nothing here touches the database, so
   * constructing the object does no I/O and cannot fail on a missing table.
   */
  public MeteoLocationDao_Impl(@NonNull final RoomDatabase db) {
    this.__db = db;
    this.__insertAdapterOfMeteoLocationEntity = new EntityInsertAdapter<MeteoLocationEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT means that if a row breaks a constraint the table defines, this statement stops
        // with an error; the row is neither replaced nor silently skipped. The seventeen columns
        // are listed in the same order as bind indexes 1 to 17 below. Adding, removing or moving a
        // column means changing this list, the placeholder count and the bind indexes together.
        return "INSERT OR ABORT INTO `MeteoLocation` (`id`,`name`,`lat`,`lng`,`aladinKey`,`aladinName`,`aladinTextKey`,`aladinTextName`,`meteoWarningKey`,`meteoWarningName`,`graphicForecastKey`,`graphicForecastName`,`graphicForecastKey2`,`graphicForecastName2`,`currentWeatherKey`,`currentWeatherName`,`searchString`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 17 from one entity. Indexes are 1-based and must match the column
      // order in createQuery. id is a primitive long and is bound as is. Every other field is
      // checked first and bound as SQL NULL when absent, since bindText takes a non-null String
      // and bindDouble takes a primitive double.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MeteoLocationEntity entity) {
        // Placeholder 1 is id; being primitive, it can never be bound as NULL from this path.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        // lat and lng are boxed Doubles. Passing a null one to bindDouble would throw on unboxing.
        // The check stores a missing coordinate as NULL, not 0.0, so readers can tell it apart
        // from a real zero.
        if (entity.getLat() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, entity.getLat());
        }
        if (entity.getLng() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getLng());
        }
        // The remaining text fields from here to placeholder 17 all follow the same pattern: NULL
        // when the getter returns null, otherwise the string as given, with no trimming or case
        // change.
        if (entity.getAladinKey() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getAladinKey());
        }
        if (entity.getAladinName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getAladinName());
        }
        if (entity.getAladinTextKey() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getAladinTextKey());
        }
        if (entity.getAladinTextName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getAladinTextName());
        }
        if (entity.getMeteoWarningKey() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getMeteoWarningKey());
        }
        if (entity.getMeteoWarningName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getMeteoWarningName());
        }
        if (entity.getGraphicForecastKey() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getGraphicForecastKey());
        }
        if (entity.getGraphicForecastName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getGraphicForecastName());
        }
        if (entity.getGraphicForecastKey2() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getGraphicForecastKey2());
        }
        if (entity.getGraphicForecastName2() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getGraphicForecastName2());
        }
        if (entity.getCurrentWeatherKey() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getCurrentWeatherKey());
        }
        if (entity.getCurrentWeatherName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getCurrentWeatherName());
        }
        // searchString is stored exactly as given. filterByText matches against this column, so a
        // row stored with NULL here can never be returned by a text search.
        if (entity.getSearchString() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getSearchString());
        }
      }
    };
  }

  /**
   * Returns a Completable that, when subscribed, writes the whole list as a write (read-only
   * false) inside one transaction (true). Entities are inserted in list order. If any insert
   * fails, for example through the aborting constraint rule, the transaction is rolled back so no
   * entity from the list remains, and the Completable ends with that error. An empty list commits
   * nothing and completes normally.
   */
  @Override
  @NonNull
  public Completable insert(@NonNull final List<MeteoLocationEntity> list) {
    return RxRoom.createCompletable(__db, false, true, (_connection) -> {
      // The adapter runs its INSERT on the connection Room supplies for this transaction, once for
      // each entity in the list.
      __insertAdapterOfMeteoLocationEntity.insert(_connection, list);
      // The lambda is a Kotlin function type that must return a value, so Unit.INSTANCE is
      // returned; the Completable ignores it.
      return Unit.INSTANCE;
    });
  }

  /**
   * Streams every row of MeteoLocation as one list. The order is whatever SQLite returns, since
   * the query has no ORDER BY. The query runs outside an explicit transaction (false). Room runs
   * it again and emits a new list whenever MeteoLocation is reported changed, for example after
   * insert or clear. An empty table emits an empty list rather than nothing.
   */
  @Override
  @NonNull
  public Flowable<List<MeteoLocationEntity>> getAll() {
    final String _sql = "SELECT * FROM MeteoLocation";
    // The table name array tells Room which table to watch. A query over another table would need
    // that name added here, or its changes would not cause a new emission.
    return RxRoom.createFlowable(__db, false, new String[] {"MeteoLocation"}, (_connection) -> {
      // The statement is prepared on the connection Room passes in. It must be closed in the
      // finally block below whether mapping succeeds or throws.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once per run, before any row is stepped, so the
        // mapping does not depend on the order in which SELECT * returns columns. If a column is
        // missing, the lookup throws and the Flowable ends with that error.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLng = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lng");
        final int _columnIndexOfAladinKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aladinKey");
        final int _columnIndexOfAladinName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aladinName");
        final int _columnIndexOfAladinTextKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aladinTextKey");
        final int _columnIndexOfAladinTextName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aladinTextName");
        final int _columnIndexOfMeteoWarningKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "meteoWarningKey");
        final int _columnIndexOfMeteoWarningName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "meteoWarningName");
        final int _columnIndexOfGraphicForecastKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "graphicForecastKey");
        final int _columnIndexOfGraphicForecastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "graphicForecastName");
        final int _columnIndexOfGraphicForecastKey2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "graphicForecastKey2");
        final int _columnIndexOfGraphicForecastName2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "graphicForecastName2");
        final int _columnIndexOfCurrentWeatherKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentWeatherKey");
        final int _columnIndexOfCurrentWeatherName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentWeatherName");
        final int _columnIndexOfSearchString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "searchString");
        // A new list is built on every run, so each emission is a separate list, not one updated
        // in place.
        final List<MeteoLocationEntity> _result = new ArrayList<MeteoLocationEntity>();
        // step moves to the next row and returns false after the last one, so each row is copied
        // exactly once. With no rows, the loop body never runs.
        while (_stmt.step()) {
          final MeteoLocationEntity _item;
          final long _tmpId;
          // id is read with getLong and no null check, to match the primitive long field. Every
          // other column below is read with a null check.
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpName;
          // Each nullable column is tested with isNull before it is read, so SQL NULL becomes Java
          // null. For lat and lng this keeps NULL apart from 0.0, which is what getDouble gives
          // for a NULL column.
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final Double _tmpLat;
          if (_stmt.isNull(_columnIndexOfLat)) {
            _tmpLat = null;
          } else {
            _tmpLat = _stmt.getDouble(_columnIndexOfLat);
          }
          final Double _tmpLng;
          if (_stmt.isNull(_columnIndexOfLng)) {
            _tmpLng = null;
          } else {
            _tmpLng = _stmt.getDouble(_columnIndexOfLng);
          }
          final String _tmpAladinKey;
          if (_stmt.isNull(_columnIndexOfAladinKey)) {
            _tmpAladinKey = null;
          } else {
            _tmpAladinKey = _stmt.getText(_columnIndexOfAladinKey);
          }
          final String _tmpAladinName;
          if (_stmt.isNull(_columnIndexOfAladinName)) {
            _tmpAladinName = null;
          } else {
            _tmpAladinName = _stmt.getText(_columnIndexOfAladinName);
          }
          final String _tmpAladinTextKey;
          if (_stmt.isNull(_columnIndexOfAladinTextKey)) {
            _tmpAladinTextKey = null;
          } else {
            _tmpAladinTextKey = _stmt.getText(_columnIndexOfAladinTextKey);
          }
          final String _tmpAladinTextName;
          if (_stmt.isNull(_columnIndexOfAladinTextName)) {
            _tmpAladinTextName = null;
          } else {
            _tmpAladinTextName = _stmt.getText(_columnIndexOfAladinTextName);
          }
          final String _tmpMeteoWarningKey;
          if (_stmt.isNull(_columnIndexOfMeteoWarningKey)) {
            _tmpMeteoWarningKey = null;
          } else {
            _tmpMeteoWarningKey = _stmt.getText(_columnIndexOfMeteoWarningKey);
          }
          final String _tmpMeteoWarningName;
          if (_stmt.isNull(_columnIndexOfMeteoWarningName)) {
            _tmpMeteoWarningName = null;
          } else {
            _tmpMeteoWarningName = _stmt.getText(_columnIndexOfMeteoWarningName);
          }
          final String _tmpGraphicForecastKey;
          if (_stmt.isNull(_columnIndexOfGraphicForecastKey)) {
            _tmpGraphicForecastKey = null;
          } else {
            _tmpGraphicForecastKey = _stmt.getText(_columnIndexOfGraphicForecastKey);
          }
          final String _tmpGraphicForecastName;
          if (_stmt.isNull(_columnIndexOfGraphicForecastName)) {
            _tmpGraphicForecastName = null;
          } else {
            _tmpGraphicForecastName = _stmt.getText(_columnIndexOfGraphicForecastName);
          }
          final String _tmpGraphicForecastKey2;
          if (_stmt.isNull(_columnIndexOfGraphicForecastKey2)) {
            _tmpGraphicForecastKey2 = null;
          } else {
            _tmpGraphicForecastKey2 = _stmt.getText(_columnIndexOfGraphicForecastKey2);
          }
          final String _tmpGraphicForecastName2;
          if (_stmt.isNull(_columnIndexOfGraphicForecastName2)) {
            _tmpGraphicForecastName2 = null;
          } else {
            _tmpGraphicForecastName2 = _stmt.getText(_columnIndexOfGraphicForecastName2);
          }
          final String _tmpCurrentWeatherKey;
          if (_stmt.isNull(_columnIndexOfCurrentWeatherKey)) {
            _tmpCurrentWeatherKey = null;
          } else {
            _tmpCurrentWeatherKey = _stmt.getText(_columnIndexOfCurrentWeatherKey);
          }
          final String _tmpCurrentWeatherName;
          if (_stmt.isNull(_columnIndexOfCurrentWeatherName)) {
            _tmpCurrentWeatherName = null;
          } else {
            _tmpCurrentWeatherName = _stmt.getText(_columnIndexOfCurrentWeatherName);
          }
          final String _tmpSearchString;
          if (_stmt.isNull(_columnIndexOfSearchString)) {
            _tmpSearchString = null;
          } else {
            _tmpSearchString = _stmt.getText(_columnIndexOfSearchString);
          }
          // Values go to the constructor by position, in table column order. The same order is
          // repeated in the other three read methods, so adding a field means changing the
          // constructor call and the index lookups in all four.
          _item = new MeteoLocationEntity(_tmpId,_tmpName,_tmpLat,_tmpLng,_tmpAladinKey,_tmpAladinName,_tmpAladinTextKey,_tmpAladinTextName,_tmpMeteoWarningKey,_tmpMeteoWarningName,_tmpGraphicForecastKey,_tmpGraphicForecastName,_tmpGraphicForecastKey2,_tmpGraphicForecastName2,_tmpCurrentWeatherKey,_tmpCurrentWeatherName,_tmpSearchString);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing here frees the prepared statement even when a column lookup or the entity
        // constructor throws partway through the rows.
        _stmt.close();
      }
    });
  }

  /**
   * Streams the rows whose id is in the given list. The SQL text is built once, outside the
   * lambda, with one placeholder per element, so its length is fixed when the method is called.
   * For example, three ids give SELECT * FROM MeteoLocation WHERE id IN (?,?,?). The elements
   * themselves are bound each time the query runs.
   */
  @Override
  @NonNull
  public Flowable<List<MeteoLocationEntity>> getAll(@NonNull final List<Long> list) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM MeteoLocation WHERE id IN (");
    final int _inputSize = list.size();
    // Appends one question mark per element, separated by commas. An empty list appends nothing
    // and leaves IN (), which SQLite accepts as a set that matches no row, so the Flowable emits
    // empty lists.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return RxRoom.createFlowable(__db, false, new String[] {"MeteoLocation"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Placeholders are 1-based and filled in the list's iteration order, matching the order in
        // which they were counted above. A null element binds NULL, and since id = NULL is never
        // true, it matches no row.
        int _argIndex = 1;
        for (Long _item : list) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLng = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lng");
        final int _columnIndexOfAladinKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aladinKey");
        final int _columnIndexOfAladinName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aladinName");
        final int _columnIndexOfAladinTextKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aladinTextKey");
        final int _columnIndexOfAladinTextName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aladinTextName");
        final int _columnIndexOfMeteoWarningKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "meteoWarningKey");
        final int _columnIndexOfMeteoWarningName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "meteoWarningName");
        final int _columnIndexOfGraphicForecastKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "graphicForecastKey");
        final int _columnIndexOfGraphicForecastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "graphicForecastName");
        final int _columnIndexOfGraphicForecastKey2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "graphicForecastKey2");
        final int _columnIndexOfGraphicForecastName2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "graphicForecastName2");
        final int _columnIndexOfCurrentWeatherKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentWeatherKey");
        final int _columnIndexOfCurrentWeatherName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentWeatherName");
        final int _columnIndexOfSearchString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "searchString");
        final List<MeteoLocationEntity> _result = new ArrayList<MeteoLocationEntity>();
        // Rows come back in SQLite's order, not in the order of the id list. An id listed twice
        // still gives its row only once, because IN tests membership. Ids with no row are simply
        // absent from the result.
        while (_stmt.step()) {
          final MeteoLocationEntity _item_1;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final Double _tmpLat;
          if (_stmt.isNull(_columnIndexOfLat)) {
            _tmpLat = null;
          } else {
            _tmpLat = _stmt.getDouble(_columnIndexOfLat);
          }
          final Double _tmpLng;
          if (_stmt.isNull(_columnIndexOfLng)) {
            _tmpLng = null;
          } else {
            _tmpLng = _stmt.getDouble(_columnIndexOfLng);
          }
          final String _tmpAladinKey;
          if (_stmt.isNull(_columnIndexOfAladinKey)) {
            _tmpAladinKey = null;
          } else {
            _tmpAladinKey = _stmt.getText(_columnIndexOfAladinKey);
          }
          final String _tmpAladinName;
          if (_stmt.isNull(_columnIndexOfAladinName)) {
            _tmpAladinName = null;
          } else {
            _tmpAladinName = _stmt.getText(_columnIndexOfAladinName);
          }
          final String _tmpAladinTextKey;
          if (_stmt.isNull(_columnIndexOfAladinTextKey)) {
            _tmpAladinTextKey = null;
          } else {
            _tmpAladinTextKey = _stmt.getText(_columnIndexOfAladinTextKey);
          }
          final String _tmpAladinTextName;
          if (_stmt.isNull(_columnIndexOfAladinTextName)) {
            _tmpAladinTextName = null;
          } else {
            _tmpAladinTextName = _stmt.getText(_columnIndexOfAladinTextName);
          }
          final String _tmpMeteoWarningKey;
          if (_stmt.isNull(_columnIndexOfMeteoWarningKey)) {
            _tmpMeteoWarningKey = null;
          } else {
            _tmpMeteoWarningKey = _stmt.getText(_columnIndexOfMeteoWarningKey);
          }
          final String _tmpMeteoWarningName;
          if (_stmt.isNull(_columnIndexOfMeteoWarningName)) {
            _tmpMeteoWarningName = null;
          } else {
            _tmpMeteoWarningName = _stmt.getText(_columnIndexOfMeteoWarningName);
          }
          final String _tmpGraphicForecastKey;
          if (_stmt.isNull(_columnIndexOfGraphicForecastKey)) {
            _tmpGraphicForecastKey = null;
          } else {
            _tmpGraphicForecastKey = _stmt.getText(_columnIndexOfGraphicForecastKey);
          }
          final String _tmpGraphicForecastName;
          if (_stmt.isNull(_columnIndexOfGraphicForecastName)) {
            _tmpGraphicForecastName = null;
          } else {
            _tmpGraphicForecastName = _stmt.getText(_columnIndexOfGraphicForecastName);
          }
          final String _tmpGraphicForecastKey2;
          if (_stmt.isNull(_columnIndexOfGraphicForecastKey2)) {
            _tmpGraphicForecastKey2 = null;
          } else {
            _tmpGraphicForecastKey2 = _stmt.getText(_columnIndexOfGraphicForecastKey2);
          }
          final String _tmpGraphicForecastName2;
          if (_stmt.isNull(_columnIndexOfGraphicForecastName2)) {
            _tmpGraphicForecastName2 = null;
          } else {
            _tmpGraphicForecastName2 = _stmt.getText(_columnIndexOfGraphicForecastName2);
          }
          final String _tmpCurrentWeatherKey;
          if (_stmt.isNull(_columnIndexOfCurrentWeatherKey)) {
            _tmpCurrentWeatherKey = null;
          } else {
            _tmpCurrentWeatherKey = _stmt.getText(_columnIndexOfCurrentWeatherKey);
          }
          final String _tmpCurrentWeatherName;
          if (_stmt.isNull(_columnIndexOfCurrentWeatherName)) {
            _tmpCurrentWeatherName = null;
          } else {
            _tmpCurrentWeatherName = _stmt.getText(_columnIndexOfCurrentWeatherName);
          }
          final String _tmpSearchString;
          if (_stmt.isNull(_columnIndexOfSearchString)) {
            _tmpSearchString = null;
          } else {
            _tmpSearchString = _stmt.getText(_columnIndexOfSearchString);
          }
          // Same positional constructor order as in getAll. The variable is named _item_1 so it
          // stays distinct from _item, the loop variable used above for binding.
          _item_1 = new MeteoLocationEntity(_tmpId,_tmpName,_tmpLat,_tmpLng,_tmpAladinKey,_tmpAladinName,_tmpAladinTextKey,_tmpAladinTextName,_tmpMeteoWarningKey,_tmpMeteoWarningName,_tmpGraphicForecastKey,_tmpGraphicForecastName,_tmpGraphicForecastKey2,_tmpGraphicForecastName2,_tmpCurrentWeatherKey,_tmpCurrentWeatherName,_tmpSearchString);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Streams the rows with the given id as a list, not as a single entity. An unknown id emits an
   * empty list instead of failing, and a later insert of that id makes the Flowable emit again
   * with the new row. The list holds as many entities as there are rows with that id.
   */
  @Override
  @NonNull
  public Flowable<List<MeteoLocationEntity>> get(final long id) {
    final String _sql = "SELECT * FROM MeteoLocation WHERE id=?";
    return RxRoom.createFlowable(__db, false, new String[] {"MeteoLocation"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // id is a primitive long, so it is bound directly with no NULL branch, unlike the boxed
        // ids in the list-based getAll.
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLng = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lng");
        final int _columnIndexOfAladinKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aladinKey");
        final int _columnIndexOfAladinName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aladinName");
        final int _columnIndexOfAladinTextKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aladinTextKey");
        final int _columnIndexOfAladinTextName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aladinTextName");
        final int _columnIndexOfMeteoWarningKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "meteoWarningKey");
        final int _columnIndexOfMeteoWarningName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "meteoWarningName");
        final int _columnIndexOfGraphicForecastKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "graphicForecastKey");
        final int _columnIndexOfGraphicForecastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "graphicForecastName");
        final int _columnIndexOfGraphicForecastKey2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "graphicForecastKey2");
        final int _columnIndexOfGraphicForecastName2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "graphicForecastName2");
        final int _columnIndexOfCurrentWeatherKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentWeatherKey");
        final int _columnIndexOfCurrentWeatherName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentWeatherName");
        final int _columnIndexOfSearchString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "searchString");
        final List<MeteoLocationEntity> _result = new ArrayList<MeteoLocationEntity>();
        // The mapping is the same as in getAll. An id with no row skips the loop entirely and
        // returns the empty list created just above.
        while (_stmt.step()) {
          final MeteoLocationEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final Double _tmpLat;
          if (_stmt.isNull(_columnIndexOfLat)) {
            _tmpLat = null;
          } else {
            _tmpLat = _stmt.getDouble(_columnIndexOfLat);
          }
          final Double _tmpLng;
          if (_stmt.isNull(_columnIndexOfLng)) {
            _tmpLng = null;
          } else {
            _tmpLng = _stmt.getDouble(_columnIndexOfLng);
          }
          final String _tmpAladinKey;
          if (_stmt.isNull(_columnIndexOfAladinKey)) {
            _tmpAladinKey = null;
          } else {
            _tmpAladinKey = _stmt.getText(_columnIndexOfAladinKey);
          }
          final String _tmpAladinName;
          if (_stmt.isNull(_columnIndexOfAladinName)) {
            _tmpAladinName = null;
          } else {
            _tmpAladinName = _stmt.getText(_columnIndexOfAladinName);
          }
          final String _tmpAladinTextKey;
          if (_stmt.isNull(_columnIndexOfAladinTextKey)) {
            _tmpAladinTextKey = null;
          } else {
            _tmpAladinTextKey = _stmt.getText(_columnIndexOfAladinTextKey);
          }
          final String _tmpAladinTextName;
          if (_stmt.isNull(_columnIndexOfAladinTextName)) {
            _tmpAladinTextName = null;
          } else {
            _tmpAladinTextName = _stmt.getText(_columnIndexOfAladinTextName);
          }
          final String _tmpMeteoWarningKey;
          if (_stmt.isNull(_columnIndexOfMeteoWarningKey)) {
            _tmpMeteoWarningKey = null;
          } else {
            _tmpMeteoWarningKey = _stmt.getText(_columnIndexOfMeteoWarningKey);
          }
          final String _tmpMeteoWarningName;
          if (_stmt.isNull(_columnIndexOfMeteoWarningName)) {
            _tmpMeteoWarningName = null;
          } else {
            _tmpMeteoWarningName = _stmt.getText(_columnIndexOfMeteoWarningName);
          }
          final String _tmpGraphicForecastKey;
          if (_stmt.isNull(_columnIndexOfGraphicForecastKey)) {
            _tmpGraphicForecastKey = null;
          } else {
            _tmpGraphicForecastKey = _stmt.getText(_columnIndexOfGraphicForecastKey);
          }
          final String _tmpGraphicForecastName;
          if (_stmt.isNull(_columnIndexOfGraphicForecastName)) {
            _tmpGraphicForecastName = null;
          } else {
            _tmpGraphicForecastName = _stmt.getText(_columnIndexOfGraphicForecastName);
          }
          final String _tmpGraphicForecastKey2;
          if (_stmt.isNull(_columnIndexOfGraphicForecastKey2)) {
            _tmpGraphicForecastKey2 = null;
          } else {
            _tmpGraphicForecastKey2 = _stmt.getText(_columnIndexOfGraphicForecastKey2);
          }
          final String _tmpGraphicForecastName2;
          if (_stmt.isNull(_columnIndexOfGraphicForecastName2)) {
            _tmpGraphicForecastName2 = null;
          } else {
            _tmpGraphicForecastName2 = _stmt.getText(_columnIndexOfGraphicForecastName2);
          }
          final String _tmpCurrentWeatherKey;
          if (_stmt.isNull(_columnIndexOfCurrentWeatherKey)) {
            _tmpCurrentWeatherKey = null;
          } else {
            _tmpCurrentWeatherKey = _stmt.getText(_columnIndexOfCurrentWeatherKey);
          }
          final String _tmpCurrentWeatherName;
          if (_stmt.isNull(_columnIndexOfCurrentWeatherName)) {
            _tmpCurrentWeatherName = null;
          } else {
            _tmpCurrentWeatherName = _stmt.getText(_columnIndexOfCurrentWeatherName);
          }
          final String _tmpSearchString;
          if (_stmt.isNull(_columnIndexOfSearchString)) {
            _tmpSearchString = null;
          } else {
            _tmpSearchString = _stmt.getText(_columnIndexOfSearchString);
          }
          _item = new MeteoLocationEntity(_tmpId,_tmpName,_tmpLat,_tmpLng,_tmpAladinKey,_tmpAladinName,_tmpAladinTextKey,_tmpAladinTextName,_tmpMeteoWarningKey,_tmpMeteoWarningName,_tmpGraphicForecastKey,_tmpGraphicForecastName,_tmpGraphicForecastKey2,_tmpGraphicForecastName2,_tmpCurrentWeatherKey,_tmpCurrentWeatherName,_tmpSearchString);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Streams the rows whose searchString contains searchText, ordered by where the match starts.
   * INSTR gives the 1-based position of the first occurrence, or 0 when the text is absent. So
   * found > 0 keeps only matches, and ORDER BY found puts earlier matches first. For example,
   * searching 'bra' in 'abrakadabra' gives found = 2. INSTR compares case-sensitively, and rows
   * with equal positions come back in no fixed order.
   */
  @Override
  @NonNull
  public Flowable<List<MeteoLocationEntity>> filterByText(@Nullable final String searchText) {
    // SQLite lets the found alias be used in WHERE and ORDER BY. The alias adds an extra result
    // column that the mapping below never reads, so it has no effect on the entity.
    final String _sql = "SELECT *, INSTR(searchString, ?) found FROM MeteoLocation WHERE found > 0 ORDER BY found ";
    return RxRoom.createFlowable(__db, false, new String[] {"MeteoLocation"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null searchText binds NULL. INSTR with a NULL argument yields NULL, and NULL > 0 is
        // not true, so no rows are returned and the Flowable emits empty lists.
        if (searchText == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, searchText);
        }
        // Lookups by name go only to the entity's own columns, so the extra found column sitting
        // among them does not shift any index used below.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLng = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lng");
        final int _columnIndexOfAladinKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aladinKey");
        final int _columnIndexOfAladinName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aladinName");
        final int _columnIndexOfAladinTextKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aladinTextKey");
        final int _columnIndexOfAladinTextName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aladinTextName");
        final int _columnIndexOfMeteoWarningKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "meteoWarningKey");
        final int _columnIndexOfMeteoWarningName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "meteoWarningName");
        final int _columnIndexOfGraphicForecastKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "graphicForecastKey");
        final int _columnIndexOfGraphicForecastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "graphicForecastName");
        final int _columnIndexOfGraphicForecastKey2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "graphicForecastKey2");
        final int _columnIndexOfGraphicForecastName2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "graphicForecastName2");
        final int _columnIndexOfCurrentWeatherKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentWeatherKey");
        final int _columnIndexOfCurrentWeatherName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentWeatherName");
        final int _columnIndexOfSearchString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "searchString");
        final List<MeteoLocationEntity> _result = new ArrayList<MeteoLocationEntity>();
        // Rows arrive already filtered and sorted by SQLite, so the loop only copies them. The
        // list order is the match order, and no sorting is done in Java.
        while (_stmt.step()) {
          final MeteoLocationEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final Double _tmpLat;
          if (_stmt.isNull(_columnIndexOfLat)) {
            _tmpLat = null;
          } else {
            _tmpLat = _stmt.getDouble(_columnIndexOfLat);
          }
          final Double _tmpLng;
          if (_stmt.isNull(_columnIndexOfLng)) {
            _tmpLng = null;
          } else {
            _tmpLng = _stmt.getDouble(_columnIndexOfLng);
          }
          final String _tmpAladinKey;
          if (_stmt.isNull(_columnIndexOfAladinKey)) {
            _tmpAladinKey = null;
          } else {
            _tmpAladinKey = _stmt.getText(_columnIndexOfAladinKey);
          }
          final String _tmpAladinName;
          if (_stmt.isNull(_columnIndexOfAladinName)) {
            _tmpAladinName = null;
          } else {
            _tmpAladinName = _stmt.getText(_columnIndexOfAladinName);
          }
          final String _tmpAladinTextKey;
          if (_stmt.isNull(_columnIndexOfAladinTextKey)) {
            _tmpAladinTextKey = null;
          } else {
            _tmpAladinTextKey = _stmt.getText(_columnIndexOfAladinTextKey);
          }
          final String _tmpAladinTextName;
          if (_stmt.isNull(_columnIndexOfAladinTextName)) {
            _tmpAladinTextName = null;
          } else {
            _tmpAladinTextName = _stmt.getText(_columnIndexOfAladinTextName);
          }
          final String _tmpMeteoWarningKey;
          if (_stmt.isNull(_columnIndexOfMeteoWarningKey)) {
            _tmpMeteoWarningKey = null;
          } else {
            _tmpMeteoWarningKey = _stmt.getText(_columnIndexOfMeteoWarningKey);
          }
          final String _tmpMeteoWarningName;
          if (_stmt.isNull(_columnIndexOfMeteoWarningName)) {
            _tmpMeteoWarningName = null;
          } else {
            _tmpMeteoWarningName = _stmt.getText(_columnIndexOfMeteoWarningName);
          }
          final String _tmpGraphicForecastKey;
          if (_stmt.isNull(_columnIndexOfGraphicForecastKey)) {
            _tmpGraphicForecastKey = null;
          } else {
            _tmpGraphicForecastKey = _stmt.getText(_columnIndexOfGraphicForecastKey);
          }
          final String _tmpGraphicForecastName;
          if (_stmt.isNull(_columnIndexOfGraphicForecastName)) {
            _tmpGraphicForecastName = null;
          } else {
            _tmpGraphicForecastName = _stmt.getText(_columnIndexOfGraphicForecastName);
          }
          final String _tmpGraphicForecastKey2;
          if (_stmt.isNull(_columnIndexOfGraphicForecastKey2)) {
            _tmpGraphicForecastKey2 = null;
          } else {
            _tmpGraphicForecastKey2 = _stmt.getText(_columnIndexOfGraphicForecastKey2);
          }
          final String _tmpGraphicForecastName2;
          if (_stmt.isNull(_columnIndexOfGraphicForecastName2)) {
            _tmpGraphicForecastName2 = null;
          } else {
            _tmpGraphicForecastName2 = _stmt.getText(_columnIndexOfGraphicForecastName2);
          }
          final String _tmpCurrentWeatherKey;
          if (_stmt.isNull(_columnIndexOfCurrentWeatherKey)) {
            _tmpCurrentWeatherKey = null;
          } else {
            _tmpCurrentWeatherKey = _stmt.getText(_columnIndexOfCurrentWeatherKey);
          }
          final String _tmpCurrentWeatherName;
          if (_stmt.isNull(_columnIndexOfCurrentWeatherName)) {
            _tmpCurrentWeatherName = null;
          } else {
            _tmpCurrentWeatherName = _stmt.getText(_columnIndexOfCurrentWeatherName);
          }
          final String _tmpSearchString;
          if (_stmt.isNull(_columnIndexOfSearchString)) {
            _tmpSearchString = null;
          } else {
            _tmpSearchString = _stmt.getText(_columnIndexOfSearchString);
          }
          // Only the stored columns are passed to the entity. The match position in found is used
          // for filtering and ordering, then dropped.
          _item = new MeteoLocationEntity(_tmpId,_tmpName,_tmpLat,_tmpLng,_tmpAladinKey,_tmpAladinName,_tmpAladinTextKey,_tmpAladinTextName,_tmpMeteoWarningKey,_tmpMeteoWarningName,_tmpGraphicForecastKey,_tmpGraphicForecastName,_tmpGraphicForecastKey2,_tmpGraphicForecastName2,_tmpCurrentWeatherKey,_tmpCurrentWeatherName,_tmpSearchString);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Deletes every row of MeteoLocation and blocks the calling thread until done, unlike insert,
   * which returns a Completable. It runs as a write (read-only false) inside a transaction (true).
   * Any active Flowable from the read methods then sees MeteoLocation change and emits an empty
   * list.
   */
  @Override
  public void clear() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The DELETE has no WHERE clause and no arguments, so every row is removed and nothing needs
      // binding.
      final String _sql = "DELETE FROM MeteoLocation";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the DELETE. It produces no result rows, so the returned flag is not
        // needed.
        _stmt.step();
      } finally {
        // The statement is closed in finally so that a failed delete still frees it before the
        // error reaches the caller.
        _stmt.close();
      }
      // The block must return a value to fit the helper's signature. clear has nothing to report,
      // so it returns null.
      return null;
    });
  }

  /**
   * Returns an empty list because no converter classes are needed for this mapping: every field is
   * read and written directly as a long, Double or String.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
