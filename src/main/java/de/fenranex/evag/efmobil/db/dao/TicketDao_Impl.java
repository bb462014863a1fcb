/*
 * Stores, clears and loads ticket rows in the `ticket` table through Room. The constructor builds
 * two reusable pieces: an insert adapter that maps each DbTicket getter to one of twenty statement
 * parameters, and a shared DELETE statement. saveAll and deleteTickets each run inside their own
 * transaction, and getTickets reads every row back into DbTicket objects. The ticket type is
 * stored as its enum name and read back through a pair of private switch converters, so the
 * strings saveAll writes are exactly the ones getTickets accepts.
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

import de.fenranex.evag.efmobil.api.models.TicketType;
import de.fenranex.evag.efmobil.db.models.DbTicket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TicketDao_Impl implements TicketDao {
  /**
   * Database that every statement and transaction in this DAO runs against; it is set once by the
   * constructor.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter that Room builds from createQuery; the same compiled statement is reused for
   * every ticket in a batch.
   */
  private final EntityInsertionAdapter<DbTicket> __insertionAdapterOfDbTicket;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTickets;

  public TicketDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbTicket = new EntityInsertionAdapter<DbTicket>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row whose key already exists overwrite that row instead of failing.
        // nullif(?, 0) writes an id of 0 as NULL and any other id as itself, so id 0 becomes NULL
        // while id 7 stays 7. When id is an integer primary key, SQLite then assigns the key for
        // tickets still carrying 0.
        return "INSERT OR REPLACE INTO `ticket` (`id`,`aboNumber`,`barcode`,`lastName`,`priceLevel`,`priceLevelPrintName`,`priceLevelLangText`,`productDesignation`,`productRepresentationText`,`productName`,`serviceCode`,`startLabel`,`startName`,`firstName`,`contractNumber`,`valueFrom`,`valueUntil`,`targetDesignation`,`targetName`,`ticketType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DbTicket value) {
        // Parameter positions must match the column order in the INSERT text, so a column added or
        // moved has to change in both places. Position 1 feeds the nullif.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAboNumber());
        stmt.bindString(3, value.getBarcode());
        stmt.bindString(4, value.getLastName());
        stmt.bindLong(5, value.getPriceLevel());
        stmt.bindLong(6, value.getPriceLevelPrintName());
        stmt.bindString(7, value.getPriceLevelLangText());
        stmt.bindString(8, value.getProductDesignation());
        stmt.bindString(9, value.getProductRepresentationText());
        stmt.bindString(10, value.getProductName());
        stmt.bindLong(11, value.getServiceCode());
        stmt.bindLong(12, value.getStartLabel());
        stmt.bindString(13, value.getStartName());
        stmt.bindString(14, value.getFirstName());
        stmt.bindLong(15, value.getContractNumber());
        stmt.bindString(16, value.getValueFrom());
        stmt.bindString(17, value.getValueUntil());
        stmt.bindString(18, value.getTargetDesignation());
        stmt.bindString(19, value.getTargetName());
        // The enum is stored by name; getTickets turns the name back into the enum with
        // __TicketType_stringToEnum.
        stmt.bindString(20, __TicketType_enumToString(value.getTicketType()));
      }
    };
    // Reusable statement that empties the whole ticket table; callers acquire it and must release
    // it.
    this.__preparedStmtOfDeleteTickets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ticket";
        return _query;
      }
    };
  }

  @Override
  public List<Long> saveAll(final List<DbTicket> tickets) {
    // Throws if the calling thread is inside a suspending transaction, where this blocking call is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole batch. If any insert throws, setTransactionSuccessful is
    // skipped, and endTransaction rolls back every row from this call.
    __db.beginTransaction();
    try {
      // Row ids come back in the same order as the tickets list.
      final List<Long> _result = __insertionAdapterOfDbTicket.insertAndReturnIdsList(tickets);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteTickets() {
    __db.assertNotSuspendingTransaction();
    // The acquired statement is released in the outer finally, so it becomes free for the next
    // caller even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTickets.acquire();
    try {
      __db.beginTransaction();
      try {
        // Number of rows removed, for example 3 when three tickets were stored and 0 for an
        // already empty table.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTickets.release(_stmt);
    }
  }

  @Override
  public List<DbTicket> getTickets() {
    final String _sql = "SELECT * FROM ticket";
    // The query has no bind arguments, hence a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied first, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so SELECT * works whatever
      // the column order. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAboNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "aboNumber");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "priceLevel");
      final int _cursorIndexOfPriceLevelPrintName = CursorUtil.getColumnIndexOrThrow(_cursor, "priceLevelPrintName");
      final int _cursorIndexOfPriceLevelLangText = CursorUtil.getColumnIndexOrThrow(_cursor, "priceLevelLangText");
      final int _cursorIndexOfProductDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "productDesignation");
      final int _cursorIndexOfProductRepresentationText = CursorUtil.getColumnIndexOrThrow(_cursor, "productRepresentationText");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfServiceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceCode");
      final int _cursorIndexOfStartLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "startLabel");
      final int _cursorIndexOfStartName = CursorUtil.getColumnIndexOrThrow(_cursor, "startName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfContractNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contractNumber");
      final int _cursorIndexOfValueFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "valueFrom");
      final int _cursorIndexOfValueUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "valueUntil");
      final int _cursorIndexOfTargetDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "targetDesignation");
      final int _cursorIndexOfTargetName = CursorUtil.getColumnIndexOrThrow(_cursor, "targetName");
      final int _cursorIndexOfTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketType");
      // The list is presized to the row count. An empty table yields an empty list, not null.
      final List<DbTicket> _result = new ArrayList<DbTicket>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpId;
        // Each row's values are read in the order DbTicket's constructor takes them.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpAboNumber;
        _tmpAboNumber = _cursor.getInt(_cursorIndexOfAboNumber);
        final String _tmpBarcode;
        _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final int _tmpPriceLevel;
        _tmpPriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
        final int _tmpPriceLevelPrintName;
        _tmpPriceLevelPrintName = _cursor.getInt(_cursorIndexOfPriceLevelPrintName);
        final String _tmpPriceLevelLangText;
        _tmpPriceLevelLangText = _cursor.getString(_cursorIndexOfPriceLevelLangText);
        final String _tmpProductDesignation;
        _tmpProductDesignation = _cursor.getString(_cursorIndexOfProductDesignation);
        final String _tmpProductRepresentationText;
        _tmpProductRepresentationText = _cursor.getString(_cursorIndexOfProductRepresentationText);
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        final int _tmpServiceCode;
        _tmpServiceCode = _cursor.getInt(_cursorIndexOfServiceCode);
        final int _tmpStartLabel;
        _tmpStartLabel = _cursor.getInt(_cursorIndexOfStartLabel);
        final String _tmpStartName;
        _tmpStartName = _cursor.getString(_cursorIndexOfStartName);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final int _tmpContractNumber;
        _tmpContractNumber = _cursor.getInt(_cursorIndexOfContractNumber);
        final String _tmpValueFrom;
        _tmpValueFrom = _cursor.getString(_cursorIndexOfValueFrom);
        final String _tmpValueUntil;
        _tmpValueUntil = _cursor.getString(_cursorIndexOfValueUntil);
        final String _tmpTargetDesignation;
        _tmpTargetDesignation = _cursor.getString(_cursorIndexOfTargetDesignation);
        final String _tmpTargetName;
        _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
        final TicketType _tmpTicketType;
        final String _tmp;
        // Any ticketType text other than PAST, CURRENT or FUTURE makes __TicketType_stringToEnum
        // throw, which aborts the whole read. The finally block still closes the cursor.
        _tmp = _cursor.getString(_cursorIndexOfTicketType);
        _tmpTicketType = __TicketType_stringToEnum(_tmp);
        final DbTicket _item = new DbTicket(_tmpId,_tmpAboNumber,_tmpBarcode,_tmpLastName,_tmpPriceLevel,_tmpPriceLevelPrintName,_tmpPriceLevelLangText,_tmpProductDesignation,_tmpProductRepresentationText,_tmpProductName,_tmpServiceCode,_tmpStartLabel,_tmpStartName,_tmpFirstName,_tmpContractNumber,_tmpValueFrom,_tmpValueUntil,_tmpTargetDesignation,_tmpTargetName,_tmpTicketType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on both success and failure.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps each TicketType constant to its exact name. A null value makes the enum switch throw
   * NullPointerException, and any constant beyond these three throws IllegalArgumentException.
   */
  private String __TicketType_enumToString(final TicketType _value) {
    switch (_value) {
      case PAST: return "PAST";
      case CURRENT: return "CURRENT";
      case FUTURE: return "FUTURE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Inverse of __TicketType_enumToString. Matching is exact and case-sensitive, so "past" is
   * rejected with IllegalArgumentException, and a NULL column value makes the string switch throw
   * NullPointerException.
   */
  private TicketType __TicketType_stringToEnum(final String _value) {
    switch (_value) {
      case "PAST": return TicketType.PAST;
      case "CURRENT": return TicketType.CURRENT;
      case "FUTURE": return TicketType.FUTURE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Returns an empty list because the ticket type is converted by the private methods above, so no
   * separate converter classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
