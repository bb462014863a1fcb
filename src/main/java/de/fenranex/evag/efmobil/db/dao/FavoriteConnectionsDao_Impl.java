/*
 * Stores and reads saved connection favorites in the SQLite table connections_favorite through
 * Room. Each row holds departure and arrival ids, stop and city names, and coordinates. The
 * constructor prepares an insert, a delete, an update and a clear statement on the shared
 * RoomDatabase, and each write method runs one of them inside a database transaction through
 * CoroutinesRoom. Read methods build a pooled query, run it with a cancellation signal, map cursor
 * columns by name into DbConnectionsFavoriteModel, and close the cursor and release the query in
 * finally blocks. Delete, update and the lookups all address a row by its departure_id and
 * arrival_id pair.
 */
package de.fenranex.evag.efmobil.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.fenranex.evag.efmobil.db.models.DbConnectionsFavoriteModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements FavoriteConnectionsDao as Kotlin suspending functions seen from Java. Each method
 * takes a Continuation that receives the result and returns Object, which is either that result or
 * the coroutine suspension marker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteConnectionsDao_Impl implements FavoriteConnectionsDao {
  // Database that all adapters and queries run against. Each write method begins, marks and ends
  // its transaction on this object.
  private final RoomDatabase __db;

  // Reusable insert statement for whole rows, shared by insert and insertAll.
  private final EntityInsertionAdapter<DbConnectionsFavoriteModel> __insertionAdapterOfDbConnectionsFavoriteModel;

  // Delete statement keyed only by the departure and arrival id pair.
  private final EntityDeletionOrUpdateAdapter<DbConnectionsFavoriteModel> __deletionAdapterOfDbConnectionsFavoriteModel;

  // Update statement that rewrites every column of the row found by the model's id pair.
  private final EntityDeletionOrUpdateAdapter<DbConnectionsFavoriteModel> __updateAdapterOfDbConnectionsFavoriteModel;

  // Pooled statement that empties the table. Every acquire must be paired with a release, as clear
  // does in its outer finally block.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Only wires the four statements to the database. No SQL runs until one of the DAO methods is
  // called.
  public FavoriteConnectionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbConnectionsFavoriteModel = new EntityInsertionAdapter<DbConnectionsFavoriteModel>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that violates a unique or primary-key constraint is deleted and
        // the new row is inserted, so re-saving an existing favorite overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `connections_favorite` (`departure_id`,`arrival_id`,`departure_stop`,`departure_city`,`arrival_stop`,`arrival_city`,`departure_latitude`,`departure_longitude`,`arrival_latitude`,`arrival_longitude`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbConnectionsFavoriteModel value) {
        // The bind index must follow the column order of the INSERT column list: placeholders 1 to
        // 6 take the six text columns and 7 to 10 the coordinates. Reordering either side silently
        // swaps data between columns.
        stmt.bindString(1, value.getDepartureId());
        stmt.bindString(2, value.getArrivalId());
        stmt.bindString(3, value.getDepartureStop());
        stmt.bindString(4, value.getDepartureCity());
        stmt.bindString(5, value.getArrivalStop());
        stmt.bindString(6, value.getArrivalCity());
        // Coordinates are bound as SQLite REAL values, and the read methods load them back with
        // getDouble.
        stmt.bindDouble(7, value.getDepartureLatitude());
        stmt.bindDouble(8, value.getDepartureLongitude());
        stmt.bindDouble(9, value.getArrivalLatitude());
        stmt.bindDouble(10, value.getArrivalLongitude());
      }
    };
    this.__deletionAdapterOfDbConnectionsFavoriteModel = new EntityDeletionOrUpdateAdapter<DbConnectionsFavoriteModel>(__db) {
      @Override
      protected String createQuery() {
        // Only a row whose departure_id and arrival_id both match is removed. If nothing matches,
        // the table is left unchanged.
        return "DELETE FROM `connections_favorite` WHERE `departure_id` = ? AND `arrival_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbConnectionsFavoriteModel value) {
        // Only the two id fields are read from the model, so a model with outdated stop names or
        // coordinates still deletes the right row.
        stmt.bindString(1, value.getDepartureId());
        stmt.bindString(2, value.getArrivalId());
      }
    };
    this.__updateAdapterOfDbConnectionsFavoriteModel = new EntityDeletionOrUpdateAdapter<DbConnectionsFavoriteModel>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw. Because setTransactionSuccessful is then
        // never reached, the whole batch in updateFavorites rolls back.
        return "UPDATE OR ABORT `connections_favorite` SET `departure_id` = ?,`arrival_id` = ?,`departure_stop` = ?,`departure_city` = ?,`arrival_stop` = ?,`arrival_city` = ?,`departure_latitude` = ?,`departure_longitude` = ?,`arrival_latitude` = ?,`arrival_longitude` = ? WHERE `departure_id` = ? AND `arrival_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbConnectionsFavoriteModel value) {
        stmt.bindString(1, value.getDepartureId());
        stmt.bindString(2, value.getArrivalId());
        stmt.bindString(3, value.getDepartureStop());
        stmt.bindString(4, value.getDepartureCity());
        stmt.bindString(5, value.getArrivalStop());
        stmt.bindString(6, value.getArrivalCity());
        stmt.bindDouble(7, value.getDepartureLatitude());
        stmt.bindDouble(8, value.getDepartureLongitude());
        stmt.bindDouble(9, value.getArrivalLatitude());
        stmt.bindDouble(10, value.getArrivalLongitude());
        // Placeholders 11 and 12 fill the WHERE clause with the same ids bound to 1 and 2. The row
        // is found by the model's own id pair and keeps those ids, so this statement cannot move a
        // favorite to a different pair.
        stmt.bindString(11, value.getDepartureId());
        stmt.bindString(12, value.getArrivalId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every favorite is removed.
        final String _query = "DELETE FROM connections_favorite";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction and returns the new row ids in list order. An
  // exception rolls back every insert of the call, while a conflicting pair is replaced under the
  // OR REPLACE rule rather than failing.
  @Override
  public Object insertAll(final List<DbConnectionsFavoriteModel> models,
      Continuation<? super List<Long>> continuation) {
    // The true flag tells CoroutinesRoom that the callable writes inside a transaction, so the
    // callable runs under Room's transaction handling rather than on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfDbConnectionsFavoriteModel.insertAndReturnIdsList(models);
          // The transaction is marked successful only after the insert returned. If the insert
          // throws, endTransaction in finally rolls the transaction back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Single-row form of insertAll. It returns the row id of the inserted or replacing row.
  @Override
  public Object insert(final DbConnectionsFavoriteModel model, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfDbConnectionsFavoriteModel.insertAndReturnId(model);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The number of deleted rows reported by handle is dropped, so callers cannot tell whether a row
  // was actually removed. Unit is returned as the Kotlin value for no result.
  @Override
  public Object delete(final DbConnectionsFavoriteModel model, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfDbConnectionsFavoriteModel.handle(model);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns the total number of rows changed across the list. For example, with three models of
  // which two exist in the table, the result is 2, because the missing one matches no row and adds
  // 0.
  @Override
  public Object updateFavorites(final List<DbConnectionsFavoriteModel> models,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __updateAdapterOfDbConnectionsFavoriteModel.handleMultiple(models);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes every favorite and returns how many rows were removed, which is 0 on an empty table.
  @Override
  public Object clear(Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is taken from the pool before the transaction starts, and the outer
        // finally returns it even when the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, continuation);
  }

  // Looks up one favorite by its id pair and returns null when none matches.
  @Override
  public Object getById(final String departureId, final String arrivalId,
      Continuation<? super DbConnectionsFavoriteModel> continuation) {
    // Matching uses LIKE, so SQLite compares ASCII letters without regard to case and treats % and
    // _ in an id as wildcards. The placeholder order here is arrival first, then departure.
    final String _sql = "SELECT * FROM connections_favorite WHERE arrival_id LIKE ? AND departure_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Index 1 takes arrivalId and index 2 takes departureId, following the placeholder order in
    // the SQL text rather than the parameter order of the method.
    _statement.bindString(1, arrivalId);
    _statement.bindString(2, departureId);
    // The signal is handed to CoroutinesRoom.execute together with the read callable. The false
    // flag means the read does not run in a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DbConnectionsFavoriteModel>() {
      @Override
      public DbConnectionsFavoriteModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved by name once, before any row is read. A renamed or missing
          // column throws here instead of returning wrong values.
          final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
          final int _cursorIndexOfArrivalId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_id");
          final int _cursorIndexOfDepartureStop = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_stop");
          final int _cursorIndexOfDepartureCity = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_city");
          final int _cursorIndexOfArrivalStop = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_stop");
          final int _cursorIndexOfArrivalCity = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_city");
          final int _cursorIndexOfDepartureLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_latitude");
          final int _cursorIndexOfDepartureLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_longitude");
          final int _cursorIndexOfArrivalLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_latitude");
          final int _cursorIndexOfArrivalLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_longitude");
          final DbConnectionsFavoriteModel _result;
          // Only the first row is used. If the LIKE patterns match several rows, which one comes
          // first is not defined because the query has no ORDER BY.
          if(_cursor.moveToFirst()) {
            final String _tmpDepartureId;
            _tmpDepartureId = _cursor.getString(_cursorIndexOfDepartureId);
            final String _tmpArrivalId;
            _tmpArrivalId = _cursor.getString(_cursorIndexOfArrivalId);
            final String _tmpDepartureStop;
            _tmpDepartureStop = _cursor.getString(_cursorIndexOfDepartureStop);
            final String _tmpDepartureCity;
            _tmpDepartureCity = _cursor.getString(_cursorIndexOfDepartureCity);
            final String _tmpArrivalStop;
            _tmpArrivalStop = _cursor.getString(_cursorIndexOfArrivalStop);
            final String _tmpArrivalCity;
            _tmpArrivalCity = _cursor.getString(_cursorIndexOfArrivalCity);
            final double _tmpDepartureLatitude;
            _tmpDepartureLatitude = _cursor.getDouble(_cursorIndexOfDepartureLatitude);
            final double _tmpDepartureLongitude;
            _tmpDepartureLongitude = _cursor.getDouble(_cursorIndexOfDepartureLongitude);
            final double _tmpArrivalLatitude;
            _tmpArrivalLatitude = _cursor.getDouble(_cursorIndexOfArrivalLatitude);
            final double _tmpArrivalLongitude;
            _tmpArrivalLongitude = _cursor.getDouble(_cursorIndexOfArrivalLongitude);
            _result = new DbConnectionsFavoriteModel(_tmpDepartureId,_tmpArrivalId,_tmpDepartureStop,_tmpDepartureCity,_tmpArrivalStop,_tmpArrivalCity,_tmpDepartureLatitude,_tmpDepartureLongitude,_tmpArrivalLatitude,_tmpArrivalLongitude);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query in finally keeps both from leaking
          // when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the number of rows whose ids match the two LIKE patterns. A caller can treat any value
  // above 0 as a saved favorite.
  @Override
  public Object isFavorite(final String departureId, final String arrivalId,
      Continuation<? super Integer> continuation) {
    final String _sql = "SELECT count(*) FROM connections_favorite WHERE arrival_id LIKE ? AND departure_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, arrivalId);
    _statement.bindString(2, departureId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always yields one row, so the fallback to 0 applies only if the cursor comes
          // back empty.
          if(_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllOrdered(Continuation<? super List<DbConnectionsFavoriteModel>> continuation) {
    // Sorts by departure_stop and then by arrival_stop under the columns' SQLite collation. For
    // example, the stop pairs (B,A), (A,Z) and (A,C) come back as (A,C), (A,Z), (B,A).
    final String _sql = "SELECT * FROM connections_favorite ORDER BY departure_stop, arrival_stop";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DbConnectionsFavoriteModel>>() {
      @Override
      public List<DbConnectionsFavoriteModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
          final int _cursorIndexOfArrivalId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_id");
          final int _cursorIndexOfDepartureStop = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_stop");
          final int _cursorIndexOfDepartureCity = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_city");
          final int _cursorIndexOfArrivalStop = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_stop");
          final int _cursorIndexOfArrivalCity = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_city");
          final int _cursorIndexOfDepartureLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_latitude");
          final int _cursorIndexOfDepartureLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_longitude");
          final int _cursorIndexOfArrivalLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_latitude");
          final int _cursorIndexOfArrivalLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_longitude");
          // The list is presized to the row count. moveToNext starts before the first row, so an
          // empty table skips the loop and returns an empty list, never null.
          final List<DbConnectionsFavoriteModel> _result = new ArrayList<DbConnectionsFavoriteModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbConnectionsFavoriteModel _item;
            final String _tmpDepartureId;
            _tmpDepartureId = _cursor.getString(_cursorIndexOfDepartureId);
            final String _tmpArrivalId;
            _tmpArrivalId = _cursor.getString(_cursorIndexOfArrivalId);
            final String _tmpDepartureStop;
            _tmpDepartureStop = _cursor.getString(_cursorIndexOfDepartureStop);
            final String _tmpDepartureCity;
            _tmpDepartureCity = _cursor.getString(_cursorIndexOfDepartureCity);
            final String _tmpArrivalStop;
            _tmpArrivalStop = _cursor.getString(_cursorIndexOfArrivalStop);
            final String _tmpArrivalCity;
            _tmpArrivalCity = _cursor.getString(_cursorIndexOfArrivalCity);
            final double _tmpDepartureLatitude;
            _tmpDepartureLatitude = _cursor.getDouble(_cursorIndexOfDepartureLatitude);
            final double _tmpDepartureLongitude;
            _tmpDepartureLongitude = _cursor.getDouble(_cursorIndexOfDepartureLongitude);
            final double _tmpArrivalLatitude;
            _tmpArrivalLatitude = _cursor.getDouble(_cursorIndexOfArrivalLatitude);
            final double _tmpArrivalLongitude;
            _tmpArrivalLongitude = _cursor.getDouble(_cursorIndexOfArrivalLongitude);
            _item = new DbConnectionsFavoriteModel(_tmpDepartureId,_tmpArrivalId,_tmpDepartureStop,_tmpDepartureCity,_tmpArrivalStop,_tmpArrivalCity,_tmpDepartureLatitude,_tmpDepartureLongitude,_tmpArrivalLatitude,_tmpArrivalLongitude);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Same mapping as getAllOrdered but without ORDER BY, so the order of the returned list is
  // whatever SQLite produces.
  @Override
  public Object getAll(Continuation<? super List<DbConnectionsFavoriteModel>> continuation) {
    final String _sql = "SELECT * FROM connections_favorite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DbConnectionsFavoriteModel>>() {
      @Override
      public List<DbConnectionsFavoriteModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
          final int _cursorIndexOfArrivalId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_id");
          final int _cursorIndexOfDepartureStop = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_stop");
          final int _cursorIndexOfDepartureCity = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_city");
          final int _cursorIndexOfArrivalStop = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_stop");
          final int _cursorIndexOfArrivalCity = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_city");
          final int _cursorIndexOfDepartureLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_latitude");
          final int _cursorIndexOfDepartureLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_longitude");
          final int _cursorIndexOfArrivalLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_latitude");
          final int _cursorIndexOfArrivalLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_longitude");
          final List<DbConnectionsFavoriteModel> _result = new ArrayList<DbConnectionsFavoriteModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbConnectionsFavoriteModel _item;
            final String _tmpDepartureId;
            _tmpDepartureId = _cursor.getString(_cursorIndexOfDepartureId);
            final String _tmpArrivalId;
            _tmpArrivalId = _cursor.getString(_cursorIndexOfArrivalId);
            final String _tmpDepartureStop;
            _tmpDepartureStop = _cursor.getString(_cursorIndexOfDepartureStop);
            final String _tmpDepartureCity;
            _tmpDepartureCity = _cursor.getString(_cursorIndexOfDepartureCity);
            final String _tmpArrivalStop;
            _tmpArrivalStop = _cursor.getString(_cursorIndexOfArrivalStop);
            final String _tmpArrivalCity;
            _tmpArrivalCity = _cursor.getString(_cursorIndexOfArrivalCity);
            final double _tmpDepartureLatitude;
            _tmpDepartureLatitude = _cursor.getDouble(_cursorIndexOfDepartureLatitude);
            final double _tmpDepartureLongitude;
            _tmpDepartureLongitude = _cursor.getDouble(_cursorIndexOfDepartureLongitude);
            final double _tmpArrivalLatitude;
            _tmpArrivalLatitude = _cursor.getDouble(_cursorIndexOfArrivalLatitude);
            final double _tmpArrivalLongitude;
            _tmpArrivalLongitude = _cursor.getDouble(_cursorIndexOfArrivalLongitude);
            _item = new DbConnectionsFavoriteModel(_tmpDepartureId,_tmpArrivalId,_tmpDepartureStop,_tmpDepartureCity,_tmpArrivalStop,_tmpArrivalCity,_tmpDepartureLatitude,_tmpDepartureLongitude,_tmpArrivalLatitude,_tmpArrivalLongitude);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because every column maps directly to a String or double and no type
  // converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
