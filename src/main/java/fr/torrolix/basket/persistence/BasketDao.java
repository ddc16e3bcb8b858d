/*
 * Persists basket entries in the SQLite table `basket`, one row per shop item id, with a quantity
 * and the shop item stored as a string from the JSON mapper. Writes go through Room's insertion
 * and update adapters or one of two shared delete statements. Each write runs inside its own
 * transaction, which is committed only if the statement does not throw. Every public operation
 * returns a deferred RxJava Completable or Single. Its callable touches the database only when
 * subscribed, once per subscription, on whatever scheduler the caller subscribes on.
 */
package fr.torrolix.basket.persistence;

import app.basket.BasketEntity;
import app.basket.BasketRepository;
import app.basket.ShopItemJsonMapper;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BasketDao
  implements BasketRepository
{
  /**
   * Converts shop items to and from the string in the `shop_item` column; both adapters and both
   * read queries share this one instance.
   */
  public final ShopItemJsonMapper shopItemConverter;
  public final RoomDatabase database;
  public final EntityInsertionAdapter<BasketEntity> insertionAdapter;
  public final EntityDeletionOrUpdateAdapter<BasketEntity> updateAdapter;
  /**
   * Each acquire of these shared statements below is paired with a release in a finally block, so
   * the compiled statement can be reused by the next call.
   */
  public final SharedSQLiteStatement deleteLikeStatement;
  public final SharedSQLiteStatement deleteAllStatement;

  public BasketDao(RoomDatabase roomDatabase)
  {
    shopItemConverter = new ShopItemJsonMapper();
    database = roomDatabase;
    insertionAdapter = new EntityInsertionAdapter<BasketEntity>(roomDatabase)
    {
      @Override
      public void bind(SupportSQLiteStatement statement, BasketEntity entity)
      {
        String uniqueId = entity.shopItemUniqueId;
        if (uniqueId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, uniqueId);
        }
        statement.bindLong(2, entity.getQuantity());
        String shopItem = BasketDao.getShopItemConverter(BasketDao.this).serializeShopItem(entity.getShopItem());
        if (shopItem == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, shopItem);
        }
      }

      @Override
      public String createQuery()
      {
        // OR REPLACE means that a row breaking a uniqueness constraint deletes the existing row
        // and writes this one instead of failing.
        return "INSERT OR REPLACE INTO `basket` (`shop_item_unique_id`,`quantity`,`shop_item`) VALUES (?,?,?)";
      }
    };
    updateAdapter = new EntityDeletionOrUpdateAdapter<BasketEntity>(roomDatabase)
    {
      @Override
      public void bind(SupportSQLiteStatement statement, BasketEntity entity)
      {
        // The new values go to positions 1 to 3, and the same id goes again to position 4 for the
        // WHERE clause, so the row is found by the id the entity already carries.
        String uniqueId = entity.shopItemUniqueId;
        if (uniqueId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, uniqueId);
        }
        statement.bindLong(2, entity.getQuantity());
        String shopItem = BasketDao.getShopItemConverter(BasketDao.this).serializeShopItem(entity.getShopItem());
        if (shopItem == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, shopItem);
        }
        String whereId = entity.shopItemUniqueId;
        if (whereId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, whereId);
        }
      }

      @Override
      public String createQuery()
      {
        // If no row has this id, nothing changes and the update still completes normally; OR ABORT
        // undoes just this statement on a constraint violation and raises an error.
        return "UPDATE OR ABORT `basket` SET `shop_item_unique_id` = ?,`quantity` = ?,`shop_item` = ? WHERE `shop_item_unique_id` = ?";
      }
    };
    deleteLikeStatement = new SharedSQLiteStatement(roomDatabase)
    {
      @Override
      public String createQuery()
      {
        // With LIKE rather than =, `%` and `_` in the argument act as wildcards, so one call can
        // delete several rows; SQLite's LIKE also ignores ASCII letter case by default.
        return "DELETE FROM basket WHERE shop_item_unique_id LIKE ?";
      }
    };
    deleteAllStatement = new SharedSQLiteStatement(roomDatabase)
    {
      @Override
      public String createQuery()
      {
        return "DELETE FROM basket";
      }
    };
  }

  @Override
  public Completable updateItem(final BasketEntity entity)
  {
    return Completable.fromCallable(new Callable<Void>()
    {
      @Override
      public Void call()
        throws Exception
      {
        // If handle throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls back, and the exception reaches the subscriber as an error.
        BasketDao.getDatabase(BasketDao.this).beginTransaction();
        try
        {
          // handle returns the number of rows changed, which is discarded here.
          BasketDao.getUpdateAdapter(BasketDao.this).handle(entity);
          BasketDao.getDatabase(BasketDao.this).setTransactionSuccessful();
          return null;
        }
        finally
        {
          BasketDao.getDatabase(BasketDao.this).endTransaction();
        }
      }
    });
  }

  @Override
  public Completable clearBasket()
  {
    return Completable.fromCallable(new Callable<Void>()
    {
      @Override
      public Void call()
        throws Exception
      {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it is returned even when the delete throws.
        SupportSQLiteStatement statement = BasketDao.getDeleteAllStatement(BasketDao.this).acquire();
        BasketDao.getDatabase(BasketDao.this).beginTransaction();
        try
        {
          statement.executeUpdateDelete();
          BasketDao.getDatabase(BasketDao.this).setTransactionSuccessful();
          return null;
        }
        finally
        {
          BasketDao.getDatabase(BasketDao.this).endTransaction();
          BasketDao.getDeleteAllStatement(BasketDao.this).release(statement);
        }
      }
    });
  }

  @Override
  public Single<List<BasketEntity>> observeItems()
  {
    // The query is taken from Room's pool when observeItems is called, not on subscription, and
    // every subscription reuses it; it returns to the pool only when the callable is finalized.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM basket", 0);
    // Each subscription runs the SELECT once and emits one list snapshot; later table changes are
    // not pushed.
    return Single.fromCallable(new Callable<List<BasketEntity>>()
    {
      @Override
      public List<BasketEntity> call()
        throws Exception
      {
        Cursor cursor = DBUtil.query(BasketDao.getDatabase(BasketDao.this), query, false, null);
        try
        {
          // Columns are looked up by name, so the mapping does not depend on column order in
          // `SELECT *`; a missing column throws IllegalArgumentException.
          int uniqueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shop_item_unique_id");
          int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
          int shopItemIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shop_item");
          // An empty table yields an empty list, not an error.
          List<BasketEntity> items = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext())
          {
            BasketEntity entity = new BasketEntity();
            // getString returns null for a NULL column, so a row stored with a null id comes back
            // with a null id.
            entity.shopItemUniqueId = cursor.getString(uniqueIdIndex);
            entity.setQuantity(cursor.getInt(quantityIndex));
            String str = cursor.getString(shopItemIndex);
            entity.setShopItem(BasketDao.getShopItemConverter(BasketDao.this).parseShopItem(str));
            items.add(entity);
          }
          return items;
        }
        finally
        {
          // Closing in finally frees the cursor even if parsing a stored item throws partway
          // through the loop.
          cursor.close();
        }
      }

      @Override
      public void finalize()
      {
        query.release();
      }
    });
  }

  @Override
  public Single<List<BasketEntity>> observeItemsFor(String id)
  {
    // The argument is bound once, at call time, so every subscription queries the same id; the
    // LIKE wildcard and case rules apply, and a null id matches no rows because LIKE NULL is never
    // true.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM basket WHERE shop_item_unique_id LIKE ?", 1);
    if (id == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, id);
    }
    return Single.fromCallable(new Callable<List<BasketEntity>>()
    {
      @Override
      public List<BasketEntity> call()
        throws Exception
      {
        Cursor cursor = DBUtil.query(BasketDao.getDatabase(BasketDao.this), query, false, null);
        try
        {
          int uniqueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shop_item_unique_id");
          int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
          int shopItemIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shop_item");
          List<BasketEntity> items = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext())
          {
            BasketEntity entity = new BasketEntity();
            entity.shopItemUniqueId = cursor.getString(uniqueIdIndex);
            entity.setQuantity(cursor.getInt(quantityIndex));
            String str = cursor.getString(shopItemIndex);
            entity.setShopItem(BasketDao.getShopItemConverter(BasketDao.this).parseShopItem(str));
            items.add(entity);
          }
          return items;
        }
        finally
        {
          cursor.close();
        }
      }

      @Override
      public void finalize()
      {
        query.release();
      }
    });
  }

  @Override
  public Completable removeItemById(final String id)
  {
    return Completable.fromCallable(new Callable<Void>()
    {
      @Override
      public Void call()
        throws Exception
      {
        SupportSQLiteStatement statement = BasketDao.getDeleteLikeStatement(BasketDao.this).acquire();
        // A null id binds NULL, which LIKE never matches, so the call deletes nothing and
        // completes normally.
        if (id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, id);
        }
        BasketDao.getDatabase(BasketDao.this).beginTransaction();
        try
        {
          statement.executeUpdateDelete();
          BasketDao.getDatabase(BasketDao.this).setTransactionSuccessful();
          return null;
        }
        finally
        {
          BasketDao.getDatabase(BasketDao.this).endTransaction();
          BasketDao.getDeleteLikeStatement(BasketDao.this).release(statement);
        }
      }
    });
  }

  @Override
  public Completable addItem(final BasketEntity entity)
  {
    return Completable.fromCallable(new Callable<Void>()
    {
      @Override
      public Void call()
        throws Exception
      {
        BasketDao.getDatabase(BasketDao.this).beginTransaction();
        try
        {
          // Goes through the OR REPLACE statement, so adding an item whose row already exists
          // overwrites that row.
          BasketDao.getInsertionAdapter(BasketDao.this).insert(entity);
          BasketDao.getDatabase(BasketDao.this).setTransactionSuccessful();
          return null;
        }
        finally
        {
          BasketDao.getDatabase(BasketDao.this).endTransaction();
        }
      }
    });
  }

  /**
   * These static accessors let the anonymous callables and adapters above reach the fields; they
   * add no checks.
   */
  public static RoomDatabase getDatabase(BasketDao dao)
  {
    return dao.database;
  }

  public static ShopItemJsonMapper getShopItemConverter(BasketDao dao)
  {
    return dao.shopItemConverter;
  }

  public static EntityInsertionAdapter getInsertionAdapter(BasketDao dao)
  {
    return dao.insertionAdapter;
  }

  public static SharedSQLiteStatement getDeleteLikeStatement(BasketDao dao)
  {
    return dao.deleteLikeStatement;
  }

  public static SharedSQLiteStatement getDeleteAllStatement(BasketDao dao)
  {
    return dao.deleteAllStatement;
  }

  public static EntityDeletionOrUpdateAdapter getUpdateAdapter(BasketDao dao)
  {
    return dao.updateAdapter;
  }
}
