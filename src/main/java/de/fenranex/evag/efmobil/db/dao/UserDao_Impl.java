/*
 * Keeps a single user row in the `user` table through Room. save inserts or replaces it,
 * deleteUser empties the table, and getUser reads the first row back. The birth date passes
 * through one DbLocalDateConverter instance that both the insert binding and getUser use:
 * LocalDate becomes text on write, and text becomes LocalDate on read.
 */
package de.fenranex.evag.efmobil.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.fenranex.evag.efmobil.db.converters.DbLocalDateConverter;
import de.fenranex.evag.efmobil.db.models.DbUser;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbUser> __insertionAdapterOfDbUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  /**
   * Created together with the DAO and shared by the insert binding and getUser.
   */
  private final DbLocalDateConverter __dbLocalDateConverter = new DbLocalDateConverter();

  public UserDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbUser = new EntityInsertionAdapter<DbUser>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE overwrites a row whose key already exists instead of failing the insert.
        return "INSERT OR REPLACE INTO `user` (`contractNumber`,`birthDate`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DbUser value) {
        stmt.bindLong(1, value.getContractNumber());
        final String _tmp;
        _tmp = __dbLocalDateConverter.dateToTimestamp(value.getBirthDate());
        // A null result from the converter is stored as SQL NULL rather than passed to bindString.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public long save(final DbUser user) {
    __db.assertNotSuspendingTransaction();
    // Single-row insert in its own transaction; the returned value is the inserted row's id.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDbUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    try {
      __db.beginTransaction();
      try {
        // The deleted-row count is discarded, so an already empty table is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  @Override
  public DbUser getUser() {
    final String _sql = "SELECT * FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContractNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contractNumber");
      final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
      final DbUser _result;
      // Only the first row is read: an empty table returns null, and any further rows are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpContractNumber;
        _tmpContractNumber = _cursor.getInt(_cursorIndexOfContractNumber);
        final LocalDate _tmpBirthDate;
        final String _tmp;
        // A NULL column becomes a null string before conversion, so the converter is handed null
        // rather than reading the column as text.
        if (_cursor.isNull(_cursorIndexOfBirthDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfBirthDate);
        }
        _tmpBirthDate = __dbLocalDateConverter.fromTimestamp(_tmp);
        // DbUser needs a birth date, so a row whose date is NULL or converts to null fails with
        // IllegalStateException instead of yielding a user.
        if (_tmpBirthDate == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDate', but it was NULL.");
        } else {
          _result = new DbUser(_tmpContractNumber,_tmpBirthDate);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because this class creates its date converter itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
