/*
 * Stores ResourceEntity rows in a Room database table and reads them back. The constructor
 * prepares three entity adapters (insert, delete by id, update by id) and one shared statement
 * that empties the table. Each write method asserts that no suspending transaction is open, then
 * runs its adapter or statement inside its own transaction, which commits only if no exception is
 * thrown. Both get methods run a SELECT, resolve column positions by name, and copy each row into
 * a new ResourceEntity, mapping SQL NULL to null strings and the isAssets integer to a boolean.
 */
package com.veltatix.draft.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ResourceDao_Impl implements ResourceDao {
  // Database that owns every statement here; its beginTransaction, setTransactionSuccessful and
  // endTransaction calls frame every write.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call, so its SQL and bind order stay
  // fixed for the life of this DAO.
  private final EntityInsertionAdapter<ResourceEntity> __insertionAdapterOfResourceEntity;

  // Deletes one row per entity, matching on the id column only; all other entity fields are
  // ignored.
  private final EntityDeletionOrUpdateAdapter<ResourceEntity> __deletionAdapterOfResourceEntity;

  // Rewrites all columns of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<ResourceEntity> __updateAdapterOfResourceEntity;

  // Pooled statement for deleteAll; each use must pair acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ResourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR ABORT makes SQLite raise on a constraint violation; the exception leaves insert before
    // setTransactionSuccessful, so every row of that call is rolled back.
    this.__insertionAdapterOfResourceEntity = new EntityInsertionAdapter<ResourceEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers in bind below (id is 1, realId is
        // 19), so the list and the binds must change together.
        return "INSERT OR ABORT INTO `ResourceEntity` (`id`,`filePath`,`remotePath`,`leftChannelUrl`,`rightChannelUrl`,`fileName`,`fileNameZh`,`customDisPlayName`,`duration`,`width`,`height`,`category`,`type`,`kind`,`isAssets`,`urlPrefix`,`interval`,`extension`,`realId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // filePath and remotePath are read as fields, while the other columns go through getters.
        if (value.filePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filePath);
        }
        if (value.remotePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.remotePath);
        }
        if (value.getLeftChannelUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLeftChannelUrl());
        }
        if (value.getRightChannelUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRightChannelUrl());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileName());
        }
        if (value.getFileNameZh() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileNameZh());
        }
        if (value.getCustomDisPlayName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCustomDisPlayName());
        }
        // Numeric columns are bound with bindLong and no null check; int getters widen to long, so
        // width 1920 is bound as 1920L.
        stmt.bindLong(9, value.getDuration());
        stmt.bindLong(10, value.getWidth());
        stmt.bindLong(11, value.getHeight());
        stmt.bindLong(12, value.getCategory());
        stmt.bindLong(13, value.getType());
        stmt.bindLong(14, value.getKind());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers below
        // treat any non-zero value as true.
        _tmp = value.isAssets() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.getUrlPrefix() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUrlPrefix());
        }
        stmt.bindLong(17, value.getInterval());
        if (value.getExtension() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExtension());
        }
        if (value.getRealId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRealId());
        }
      }
    };
    // With a null id the statement binds NULL, and because id = NULL is never true in SQL, no row
    // is deleted and no error is raised.
    this.__deletionAdapterOfResourceEntity = new EntityDeletionOrUpdateAdapter<ResourceEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ResourceEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Placeholders 1 to 19 set the new values and placeholder 20 selects the row. Both id slots
    // come from the same entity, so this update cannot change a row's id, and an id that matches
    // no row changes nothing.
    this.__updateAdapterOfResourceEntity = new EntityDeletionOrUpdateAdapter<ResourceEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ResourceEntity` SET `id` = ?,`filePath` = ?,`remotePath` = ?,`leftChannelUrl` = ?,`rightChannelUrl` = ?,`fileName` = ?,`fileNameZh` = ?,`customDisPlayName` = ?,`duration` = ?,`width` = ?,`height` = ?,`category` = ?,`type` = ?,`kind` = ?,`isAssets` = ?,`urlPrefix` = ?,`interval` = ?,`extension` = ?,`realId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.filePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filePath);
        }
        if (value.remotePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.remotePath);
        }
        if (value.getLeftChannelUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLeftChannelUrl());
        }
        if (value.getRightChannelUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRightChannelUrl());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileName());
        }
        if (value.getFileNameZh() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileNameZh());
        }
        if (value.getCustomDisPlayName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCustomDisPlayName());
        }
        stmt.bindLong(9, value.getDuration());
        stmt.bindLong(10, value.getWidth());
        stmt.bindLong(11, value.getHeight());
        stmt.bindLong(12, value.getCategory());
        stmt.bindLong(13, value.getType());
        stmt.bindLong(14, value.getKind());
        final int _tmp;
        _tmp = value.isAssets() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.getUrlPrefix() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUrlPrefix());
        }
        stmt.bindLong(17, value.getInterval());
        if (value.getExtension() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExtension());
        }
        if (value.getRealId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRealId());
        }
        // Placeholder 20 is the WHERE id value. It repeats placeholder 1, so the row is found by
        // the id it already has.
        if (value.getId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getId());
        }
      }
    };
    // The DELETE has no arguments, so one compiled statement can be shared across calls, handed
    // out by acquire and returned by release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ResourceEntity";
        return _query;
      }
    };
  }

  // If any entity fails, the exception skips setTransactionSuccessful and endTransaction rolls
  // back the whole batch. Called with no entities, the transaction commits with nothing written.
  @Override
  public void insert(final ResourceEntity... info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfResourceEntity.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple runs the delete once per entity inside one transaction; the count of affected
  // rows it returns is discarded, so missing rows go unreported.
  @Override
  public void delete(final ResourceEntity... info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfResourceEntity.handleMultiple(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Like delete, each entity is updated in turn within one transaction, and rows that match no id
  // are skipped silently.
  @Override
  public void update(final ResourceEntity... info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfResourceEntity.handleMultiple(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction starts and released in finally after
  // endTransaction, so it returns to the pool even when the delete throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns the first row whose id equals key, or null when none matches. A null key binds NULL,
  // which matches nothing, so the result is null.
  @Override
  public ResourceEntity get(final String key) {
    final String _sql = "SELECT * FROM ResourceEntity WHERE id =  ?";
    // Takes a pooled query object sized for one argument; the finally block below hands it back
    // with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor; the null argument means no cancellation signal is
    // supplied.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before any row is read. getColumnIndexOrThrow
      // throws if the table lacks one of these names.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfLeftChannelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "leftChannelUrl");
      final int _cursorIndexOfRightChannelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "rightChannelUrl");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileNameZh = CursorUtil.getColumnIndexOrThrow(_cursor, "fileNameZh");
      final int _cursorIndexOfCustomDisPlayName = CursorUtil.getColumnIndexOrThrow(_cursor, "customDisPlayName");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfIsAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssets");
      final int _cursorIndexOfUrlPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "urlPrefix");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
      final ResourceEntity _result;
      // moveToFirst is false on an empty result, which yields null. When several rows share the
      // key, only the first is read.
      if(_cursor.moveToFirst()) {
        _result = new ResourceEntity();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        // filePath and remotePath are assigned as fields, mirroring how the insert and update
        // adapters read them.
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _result.filePath = null;
        } else {
          _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
          _result.remotePath = null;
        } else {
          _result.remotePath = _cursor.getString(_cursorIndexOfRemotePath);
        }
        final String _tmpLeftChannelUrl;
        if (_cursor.isNull(_cursorIndexOfLeftChannelUrl)) {
          _tmpLeftChannelUrl = null;
        } else {
          _tmpLeftChannelUrl = _cursor.getString(_cursorIndexOfLeftChannelUrl);
        }
        _result.setLeftChannelUrl(_tmpLeftChannelUrl);
        final String _tmpRightChannelUrl;
        if (_cursor.isNull(_cursorIndexOfRightChannelUrl)) {
          _tmpRightChannelUrl = null;
        } else {
          _tmpRightChannelUrl = _cursor.getString(_cursorIndexOfRightChannelUrl);
        }
        _result.setRightChannelUrl(_tmpRightChannelUrl);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmpFileName);
        final String _tmpFileNameZh;
        if (_cursor.isNull(_cursorIndexOfFileNameZh)) {
          _tmpFileNameZh = null;
        } else {
          _tmpFileNameZh = _cursor.getString(_cursorIndexOfFileNameZh);
        }
        _result.setFileNameZh(_tmpFileNameZh);
        final String _tmpCustomDisPlayName;
        if (_cursor.isNull(_cursorIndexOfCustomDisPlayName)) {
          _tmpCustomDisPlayName = null;
        } else {
          _tmpCustomDisPlayName = _cursor.getString(_cursorIndexOfCustomDisPlayName);
        }
        _result.setCustomDisPlayName(_tmpCustomDisPlayName);
        final long _tmpDuration;
        // Numeric columns are copied with getLong or getInt to match the entity's long duration
        // and interval and its int width, height, category, type and kind.
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final int _tmpKind;
        _tmpKind = _cursor.getInt(_cursorIndexOfKind);
        _result.setKind(_tmpKind);
        final boolean _tmpIsAssets;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAssets);
        // Decodes the 1 or 0 written by the adapters; any other non-zero value, for example 2,
        // also becomes true.
        _tmpIsAssets = _tmp != 0;
        _result.setAssets(_tmpIsAssets);
        final String _tmpUrlPrefix;
        if (_cursor.isNull(_cursorIndexOfUrlPrefix)) {
          _tmpUrlPrefix = null;
        } else {
          _tmpUrlPrefix = _cursor.getString(_cursorIndexOfUrlPrefix);
        }
        _result.setUrlPrefix(_tmpUrlPrefix);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        _result.setInterval(_tmpInterval);
        final String _tmpExtension;
        if (_cursor.isNull(_cursorIndexOfExtension)) {
          _tmpExtension = null;
        } else {
          _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        }
        _result.setExtension(_tmpExtension);
        final String _tmpRealId;
        if (_cursor.isNull(_cursorIndexOfRealId)) {
          _tmpRealId = null;
        } else {
          _tmpRealId = _cursor.getString(_cursorIndexOfRealId);
        }
        _result.setRealId(_tmpRealId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so both are freed even if
      // reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row of the table in cursor order. An empty table gives an empty list, never
  // null.
  @Override
  public List<ResourceEntity> get() {
    final String _sql = "SELECT * FROM ResourceEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfLeftChannelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "leftChannelUrl");
      final int _cursorIndexOfRightChannelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "rightChannelUrl");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileNameZh = CursorUtil.getColumnIndexOrThrow(_cursor, "fileNameZh");
      final int _cursorIndexOfCustomDisPlayName = CursorUtil.getColumnIndexOrThrow(_cursor, "customDisPlayName");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfIsAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "isAssets");
      final int _cursorIndexOfUrlPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "urlPrefix");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final int _cursorIndexOfRealId = CursorUtil.getColumnIndexOrThrow(_cursor, "realId");
      // getCount presizes the list to the number of rows, avoiding regrowth as items are added.
      final List<ResourceEntity> _result = new ArrayList<ResourceEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and stops after
      // the last.
      while(_cursor.moveToNext()) {
        final ResourceEntity _item;
        _item = new ResourceEntity();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
          _item.remotePath = null;
        } else {
          _item.remotePath = _cursor.getString(_cursorIndexOfRemotePath);
        }
        final String _tmpLeftChannelUrl;
        if (_cursor.isNull(_cursorIndexOfLeftChannelUrl)) {
          _tmpLeftChannelUrl = null;
        } else {
          _tmpLeftChannelUrl = _cursor.getString(_cursorIndexOfLeftChannelUrl);
        }
        _item.setLeftChannelUrl(_tmpLeftChannelUrl);
        final String _tmpRightChannelUrl;
        if (_cursor.isNull(_cursorIndexOfRightChannelUrl)) {
          _tmpRightChannelUrl = null;
        } else {
          _tmpRightChannelUrl = _cursor.getString(_cursorIndexOfRightChannelUrl);
        }
        _item.setRightChannelUrl(_tmpRightChannelUrl);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpFileNameZh;
        if (_cursor.isNull(_cursorIndexOfFileNameZh)) {
          _tmpFileNameZh = null;
        } else {
          _tmpFileNameZh = _cursor.getString(_cursorIndexOfFileNameZh);
        }
        _item.setFileNameZh(_tmpFileNameZh);
        final String _tmpCustomDisPlayName;
        if (_cursor.isNull(_cursorIndexOfCustomDisPlayName)) {
          _tmpCustomDisPlayName = null;
        } else {
          _tmpCustomDisPlayName = _cursor.getString(_cursorIndexOfCustomDisPlayName);
        }
        _item.setCustomDisPlayName(_tmpCustomDisPlayName);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpKind;
        _tmpKind = _cursor.getInt(_cursorIndexOfKind);
        _item.setKind(_tmpKind);
        final boolean _tmpIsAssets;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAssets);
        _tmpIsAssets = _tmp != 0;
        _item.setAssets(_tmpIsAssets);
        final String _tmpUrlPrefix;
        if (_cursor.isNull(_cursorIndexOfUrlPrefix)) {
          _tmpUrlPrefix = null;
        } else {
          _tmpUrlPrefix = _cursor.getString(_cursorIndexOfUrlPrefix);
        }
        _item.setUrlPrefix(_tmpUrlPrefix);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        _item.setInterval(_tmpInterval);
        final String _tmpExtension;
        if (_cursor.isNull(_cursorIndexOfExtension)) {
          _tmpExtension = null;
        } else {
          _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        }
        _item.setExtension(_tmpExtension);
        final String _tmpRealId;
        if (_cursor.isNull(_cursorIndexOfRealId)) {
          _tmpRealId = null;
        } else {
          _tmpRealId = _cursor.getString(_cursorIndexOfRealId);
        }
        _item.setRealId(_tmpRealId);
        // Each row gets its own ResourceEntity, so changing one list item does not affect another.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // An empty list means this DAO needs no type converters; every column maps directly to a string,
  // a number or the 1/0 boolean encoding.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
