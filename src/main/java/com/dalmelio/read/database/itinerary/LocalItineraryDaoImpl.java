/*
 * Room-backed implementation of the local itinerary contract for the LocalItineraryEntity table.
 * Batch inserts go through an INSERT OR REPLACE adapter, and deletes reuse one shared
 * parameterised statement. All writes follow the order database.beginTransaction(), then h() on success, then g()
 * in finally. getAll emits head entities without the data column, while getById emits one full
 * entity or null. Both queries recompute when the table is reported changed.
 */
package com.dalmelio.read.database.itinerary;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dalmelio.read.database.entity.LocalItineraryEntity;
import com.dalmelio.read.database.entity.LocalItineraryHeadEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LocalItineraryDaoImpl extends LocalItineraryDao {
  private final RoomDatabase database;

  /**
   * Supplies the four-column INSERT OR REPLACE and its binding, which insert uses for the whole
   * list.
   */
  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public LocalItineraryDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<LocalItineraryEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LocalItineraryEntity`(`id`,`addDate`,`fileName`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalItineraryEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAddDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddDate());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileName());
        }
        if (value.getData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData());
        }
      }
    };
    // One reusable DELETE with a single id placeholder, shared by all deleteById calls.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String query = "DELETE FROM LocalItineraryEntity WHERE id = ?";
        return query;
      }
    };
  }

  @Override
  public void deleteById(final String id) {
    final SupportSQLiteStatement stmt = deleteStatement.acquire();
    this.database.beginTransaction();
    try {
      // Binding NULL makes the condition "id = NULL", which is never true in SQL, so a null id
      // deletes no row.
      if (id == null) {
        stmt.bindNull(1);
      } else {
        stmt.bindString(1, id);
      }
      stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      deleteStatement.release(stmt);
    }
  }

  @Override
  public void insert(final List<LocalItineraryEntity> localItineraryEntities) {
    this.database.beginTransaction();
    try {
      insertionAdapter.insert(localItineraryEntities);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteByIds(final String... id) {
    this.database.beginTransaction();
    try {
      super.deleteByIds(id);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<List<LocalItineraryHeadEntity>> getAll() {
    final String _sql = "SELECT * FROM LocalItineraryEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<LocalItineraryHeadEntity>>() {
      private Observer _observer;

      @Override
      protected List<LocalItineraryHeadEntity> compute() {
        // Registered once, on the first c(); a change reported for LocalItineraryEntity makes the
        // callback call b().
        if (_observer == null) {
          _observer = new Observer("LocalItineraryEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          // Pre-sized from the row count; no rows give an empty list rather than null.
          final List<LocalItineraryHeadEntity> _result = new ArrayList<LocalItineraryHeadEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalItineraryHeadEntity _item;
            _item = summaryFromCursor(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<LocalItineraryEntity> getById(final String id) {
    final String _sql = "SELECT * FROM LocalItineraryEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return new ComputableLiveData<LocalItineraryEntity>() {
      private Observer _observer;

      @Override
      protected LocalItineraryEntity compute() {
        if (_observer == null) {
          _observer = new Observer("LocalItineraryEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final LocalItineraryEntity _result;
          // Only the first row is used, and an empty result gives null rather than an exception.
          if(_cursor.moveToFirst()) {
            _result = entityFromCursor(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Resolves column indexes by name; an absent column (index -1) leaves that field null. For
   * example, a cursor without "data" yields an entity with null data.
   */
  private LocalItineraryEntity entityFromCursor(Cursor _cursor) {
    final LocalItineraryEntity _entity;
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfAddDate = _cursor.getColumnIndex("addDate");
    final int _cursorIndexOfFileName = _cursor.getColumnIndex("fileName");
    final int _cursorIndexOfData = _cursor.getColumnIndex("data");
    final String _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getString(_cursorIndexOfId);
    }
    final String _tmpAddDate;
    if (_cursorIndexOfAddDate == -1) {
      _tmpAddDate = null;
    } else {
      _tmpAddDate = _cursor.getString(_cursorIndexOfAddDate);
    }
    final String _tmpFileName;
    if (_cursorIndexOfFileName == -1) {
      _tmpFileName = null;
    } else {
      _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
    }
    final String _tmpData;
    if (_cursorIndexOfData == -1) {
      _tmpData = null;
    } else {
      _tmpData = _cursor.getString(_cursorIndexOfData);
    }
    _entity = new LocalItineraryEntity(_tmpId,_tmpAddDate,_tmpFileName,_tmpData);
    return _entity;
  }

  /**
   * Same lookup as entityFromCursor but limited to id, addDate and fileName, so the data column is
   * never read into the head entity.
   */
  private LocalItineraryHeadEntity summaryFromCursor(Cursor _cursor) {
    final LocalItineraryHeadEntity _summary;
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfAddDate = _cursor.getColumnIndex("addDate");
    final int _cursorIndexOfFileName = _cursor.getColumnIndex("fileName");
    final String _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getString(_cursorIndexOfId);
    }
    final String _tmpAddDate;
    if (_cursorIndexOfAddDate == -1) {
      _tmpAddDate = null;
    } else {
      _tmpAddDate = _cursor.getString(_cursorIndexOfAddDate);
    }
    final String _tmpFileName;
    if (_cursorIndexOfFileName == -1) {
      _tmpFileName = null;
    } else {
      _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
    }
    _summary = new LocalItineraryHeadEntity(_tmpId,_tmpAddDate,_tmpFileName);
    return _summary;
  }
}
