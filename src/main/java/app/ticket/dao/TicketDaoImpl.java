/*
 * Stores and loads ticket entities in the ap_ticket table of a Room database. One insertion
 * adapter writes an entity by binding 26 columns. Two shared delete statements either empty the
 * table or remove rows matching an id. A SELECT maps every row back into a TicketEntity. Each
 * operation is wrapped in a deferred RxJava Single or Completable, so no SQL runs until a
 * subscriber arrives, on whatever scheduler that subscriber uses. Writes run inside a database
 * transaction, and a TicketConverters instance turns structured fields into strings on write and
 * back into objects on read.
 */
package app.ticket.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;

import fr.torrolix.ticket.persistence.converters.TicketConverters;

import fr.torrolix.ticket.persistence.entities.TicketEntity;

public final class TicketDaoImpl implements TicketDao {
  /**
   * Database that every query, shared statement and transaction in this class runs against.
   */
  public final RoomDatabase __db;

  /**
   * Writes one entity or a list through the INSERT OR REPLACE statement built in the constructor.
   */
  public final EntityInsertionAdapter<TicketEntity> __insertionAdapterOfTicket;

  /**
   * Holds the delete-by-id statement; deleteById acquires it and must release it after use.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Holds the delete-everything statement, reused by each deleteAll subscription in the same way.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * The same converters instance serializes in bind and deserializes in observeAll, so each
   * toString method and its matching stringTo method must agree on one format.
   */
  public final TicketConverters converters = new TicketConverters();

  /**
   * Only builds the adapter and statement holders around the given database; no SQL is executed
   * here.
   */
  public TicketDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTicket = new EntityInsertionAdapter<TicketEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts with a uniqueness constraint is deleted and the
        // new row inserted instead of failing. The column order here fixes the placeholder
        // positions 1 to 26 used by bind.
        return "INSERT OR REPLACE INTO `ap_ticket` (`ticket_id`,`quantity`,`network_id`,`user_id`,`item_id`,`remaining_punches`,`remaining_connections`,`valid_before_start`,`product`,`ticket_identifier`,`show_remaining_validations`,`transport_type`,`validation_type`,`ticket_info`,`colors`,`photo_mandatory`,`user_photo`,`network_ticket_image`,`background_image`,`signature`,`ticket_token`,`validation_token`,`is_od`,`od_paid_trip`,`validation_network_ids`,`network_qrcode_enabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TicketEntity value) {
        if (value.ticketId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.ticketId);
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getQuantity());
        }
        if (value.getNetworkId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNetworkId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getItemId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemId());
        }
        if (value.getRemainingPunches() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRemainingPunches());
        }
        if (value.getRemainingConnections() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getRemainingConnections());
        }
        // A nullable Boolean keeps three states: null stays NULL, true is stored as 1 and false as
        // 0.
        final Integer _tmp;
        if (value.getValidBeforeStart() == null) {
          _tmp = null;
        } else {
          _tmp = value.getValidBeforeStart() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        // The converter's string is bound as is, and a null result becomes NULL in the product
        // column.
        final String _tmp_1 = converters.productToString(value.getProduct());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getTicketIdentifier() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTicketIdentifier());
        }
        final Integer _tmp_2;
        if (value.getShowRemainingValidations() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getShowRemainingValidations() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        if (value.getTransportType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTransportType());
        }
        if (value.getValidationType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getValidationType());
        }
        // Ticket info is stored as the converter's string form and rebuilt with stringToTicketInfo
        // when read.
        final String _tmp_3 = converters.ticketInfoToString(value.getTicketInfo());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        // Colors and validation network ids both go through listToString, and both come back
        // through stringToList.
        final String _tmp_4 = converters.listToString(value.getColors());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getPhotoMandatory() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getPhotoMandatory() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_5);
        }
        if (value.getUserPhoto() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUserPhoto());
        }
        if (value.getNetworkTicketImage() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getNetworkTicketImage());
        }
        if (value.getBackgroundImage() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getBackgroundImage());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSignature());
        }
        if (value.getTicketToken() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTicketToken());
        }
        if (value.getValidationToken() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getValidationToken());
        }
        // isOd is a primitive boolean, so is_od is never bound as NULL and always holds 0 or 1.
        final int _tmp_6 = value.isOd() ? 1 : 0;
        stmt.bindLong(23, _tmp_6);
        // The paid-trip object is stored as its converter string; a null result binds NULL.
        final String _tmp_7 = converters.odPaidTripToString(value.getOdPaidTrip());
        if (_tmp_7 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_7);
        }
        final String _tmp_8 = converters.listToString(value.getValidationNetworkIds());
        if (_tmp_8 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.getNetworkQrcodeEnabled() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getNetworkQrcodeEnabled() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_9);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is compared with LIKE against ticket_id; deleteById binds it
        // before execution.
        final String _query = "DELETE FROM ap_ticket WHERE ticket_id LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of ap_ticket is removed.
        final String _query = "DELETE FROM ap_ticket";
        return _query;
      }
    };
  }

  @Override
  public Single<List<TicketEntity>> observeAll() {
    final String _sql = "SELECT * FROM ap_ticket";
    // The query takes no arguments, so it is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read is deferred: the cursor is opened only when the Single is subscribed, and again on
    // each new subscription.
    return Single.fromCallable(new Callable<List<TicketEntity>>() {
      @Override
      public List<TicketEntity> call() throws Exception {
        // Runs the query on the calling thread without copying the cursor and with no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once before the loop. A column missing from the
          // result makes getColumnIndexOrThrow throw, and the Single then fails.
          final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_id");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfRemainingPunches = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_punches");
          final int _cursorIndexOfRemainingConnections = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_connections");
          final int _cursorIndexOfValidBeforeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "valid_before_start");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfTicketIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_identifier");
          final int _cursorIndexOfShowRemainingValidations = CursorUtil.getColumnIndexOrThrow(_cursor, "show_remaining_validations");
          final int _cursorIndexOfTransportType = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_type");
          final int _cursorIndexOfValidationType = CursorUtil.getColumnIndexOrThrow(_cursor, "validation_type");
          final int _cursorIndexOfTicketInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_info");
          final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
          final int _cursorIndexOfPhotoMandatory = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_mandatory");
          final int _cursorIndexOfUserPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "user_photo");
          final int _cursorIndexOfNetworkTicketImage = CursorUtil.getColumnIndexOrThrow(_cursor, "network_ticket_image");
          final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfTicketToken = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_token");
          final int _cursorIndexOfValidationToken = CursorUtil.getColumnIndexOrThrow(_cursor, "validation_token");
          final int _cursorIndexOfIsOd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_od");
          final int _cursorIndexOfOdPaidTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "od_paid_trip");
          final int _cursorIndexOfValidationNetworkIds = CursorUtil.getColumnIndexOrThrow(_cursor, "validation_network_ids");
          final int _cursorIndexOfNetworkQrcodeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "network_qrcode_enabled");
          // The list is presized to the row count. An empty table yields an empty list rather than
          // null.
          final List<TicketEntity> _result = new ArrayList<TicketEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TicketEntity _item;
            _item = new TicketEntity();
            // ticketId is assigned as a field, while every other column goes through a setter.
            _item.ticketId = _cursor.getString(_cursorIndexOfTicketId);
            final Integer _tmp;
            // The column is checked with isNull first, so a NULL quantity stays null instead of
            // being read as a number.
            if (_cursor.isNull(_cursorIndexOfQuantity)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfQuantity);
            }
            _item.setQuantity(_tmp);
            _item.setNetworkId(_cursor.getString(_cursorIndexOfNetworkId));
            _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _item.setItemId(_cursor.getString(_cursorIndexOfItemId));
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRemainingPunches)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfRemainingPunches);
            }
            _item.setRemainingPunches(_tmp_1);
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRemainingConnections)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfRemainingConnections);
            }
            _item.setRemainingConnections(_tmp_2);
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfValidBeforeStart)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfValidBeforeStart);
            }
            final Boolean _tmp_4;
            if (_tmp_3 == null) {
              _tmp_4 = null;
            } else {
              // Any nonzero stored value reads as true: 1 gives true and 0 gives false, which
              // reverses the 1/0 encoding used in bind.
              _tmp_4 = _tmp_3 != 0;
            }
            _item.setValidBeforeStart(_tmp_4);
            final String _tmp_5;
            // The raw string, possibly null, is handed to stringToProduct, which decides what a
            // NULL column becomes.
            _tmp_5 = _cursor.getString(_cursorIndexOfProduct);
            _item.setProduct(converters.stringToProduct(_tmp_5));
            _item.setTicketIdentifier(_cursor.getString(_cursorIndexOfTicketIdentifier));
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfShowRemainingValidations)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfShowRemainingValidations);
            }
            final Boolean _tmp_7;
            if (_tmp_6 == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _tmp_6 != 0;
            }
            _item.setShowRemainingValidations(_tmp_7);
            _item.setTransportType(_cursor.getString(_cursorIndexOfTransportType));
            _item.setValidationType(_cursor.getString(_cursorIndexOfValidationType));
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfTicketInfo);
            _item.setTicketInfo(converters.stringToTicketInfo(_tmp_8));
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfColors);
            _item.setColors(converters.stringToList(_tmp_9));
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfPhotoMandatory)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfPhotoMandatory);
            }
            final Boolean _tmp_11;
            if (_tmp_10 == null) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _tmp_10 != 0;
            }
            _item.setPhotoMandatory(_tmp_11);
            _item.setUserPhoto(_cursor.getString(_cursorIndexOfUserPhoto));
            _item.setNetworkTicketImage(_cursor.getString(_cursorIndexOfNetworkTicketImage));
            _item.setBackgroundImage(_cursor.getString(_cursorIndexOfBackgroundImage));
            _item.setSignature(_cursor.getString(_cursorIndexOfSignature));
            _item.setTicketToken(_cursor.getString(_cursorIndexOfTicketToken));
            _item.setValidationToken(_cursor.getString(_cursorIndexOfValidationToken));
            final boolean _tmp_12;
            // is_od is read with no isNull check, straight into a primitive boolean, matching the
            // write path that never stores NULL there.
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsOd) != 0;
            _item.setOd(_tmp_12);
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfOdPaidTrip);
            _item.setOdPaidTrip(converters.stringToOdPaidTrip(_tmp_13));
            final String _tmp_14;
            _tmp_14 = _cursor.getString(_cursorIndexOfValidationNetworkIds);
            // The same list converter as colors rebuilds the validation network ids from their
            // stored string.
            _item.setValidationNetworkIds(converters.stringToList(_tmp_14));
            final Integer _tmp_15;
            if (_cursor.isNull(_cursorIndexOfNetworkQrcodeEnabled)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getInt(_cursorIndexOfNetworkQrcodeEnabled);
            }
            final Boolean _tmp_16;
            if (_tmp_15 == null) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _tmp_15 != 0;
            }
            // The row's entity is complete here and is appended in cursor order; the query has no
            // ORDER BY.
            _item.setNetworkQrcodeEnabled(_tmp_16);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released even when a column lookup or
          // converter throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable deleteAll() {
    // Deferred like the read: the delete runs on subscription, and the Completable completes once
    // the transaction ends.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is acquired before the transaction and released in finally, so the
        // next caller can reuse it even after a failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the
          // delete back.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable insertAll(final List<TicketEntity> tickets) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and executes the statement once per entity in list order; an empty
          // list writes nothing and still completes.
          __insertionAdapterOfTicket.insert(tickets);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteById(final String ticketId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and a LIKE comparison with NULL is never true, so no row is
        // deleted.
        if (ticketId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, ticketId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Releasing in finally returns the shared statement whether the delete committed or
          // rolled back.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable insert(final TicketEntity tickets) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // A conflicting existing row is replaced, so calling insert twice with the same key
          // leaves one row holding the latest values.
          __insertionAdapterOfTicket.insert(tickets);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
