/*
 * Room-backed implementation of the history itinerary contract for the HistoryItineraryEntity
 * table. Inserts use one insertion adapter whose INSERT OR REPLACE overwrites a row that clashes
 * on a unique key. Deletes reuse one shared, parameterised DELETE statement. Every write calls
 * database.beginTransaction() first, h() only after the work succeeds, and g() in finally. getAll returns
 * LiveData that reruns the full-table query and maps each cursor row through entityFromCursor.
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

import com.dalmelio.read.database.entity.HistoryItineraryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HistoryItineraryDaoImpl extends HistoryItineraryDao {
  private final RoomDatabase database;

  /**
   * Holds the INSERT SQL and the binding of entity fields, so insert only has to pass an entity.
   */
  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public HistoryItineraryDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<HistoryItineraryEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HistoryItineraryEntity`(`id`,`town`,`street`,`date`,`type`,`filename`,`subjectDataEncodedString`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryItineraryEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTown() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTown());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStreet());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getFilename() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFilename());
        }
        if (value.getSubjectData() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getSubjectData());
        }
      }
    };
    // One reusable DELETE with a single id placeholder, shared by every deleteById call.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String query = "DELETE FROM HistoryItineraryEntity WHERE id = ?";
        return query;
      }
    };
  }

  @Override
  public void insert(final HistoryItineraryEntity historyItineraryEntity) {
    this.database.beginTransaction();
    try {
      insertionAdapter.insert(historyItineraryEntity);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteById(final String id) {
    // The statement taken via c() is handed back with release in finally, so it is returned even
    // if binding or execution throws.
    final SupportSQLiteStatement stmt = deleteStatement.acquire();
    this.database.beginTransaction();
    try {
      // A null id binds NULL, and in SQL "id = NULL" matches no row, so deleteById(null) removes
      // nothing.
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
  public LiveData<List<HistoryItineraryEntity>> getAll() {
    final String _sql = "SELECT * FROM HistoryItineraryEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<HistoryItineraryEntity>>() {
      private Observer _observer;

      @Override
      protected List<HistoryItineraryEntity> compute() {
        // The observer is created and registered through database.i().b only on the first c()
        // call. After that, a change reported for HistoryItineraryEntity makes its callback call
        // b().
        if (_observer == null) {
          _observer = new Observer("HistoryItineraryEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          // The list is sized from the cursor's row count, so an empty table yields an empty list,
          // not null.
          final List<HistoryItineraryEntity> _result = new ArrayList<HistoryItineraryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryItineraryEntity _item;
            _item = entityFromCursor(_cursor);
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

  /**
   * Looks up column indexes by name for each row. Cursor.getColumnIndex returns -1 for an absent
   * column, and that field then becomes null; for example, a result without "filename" yields an
   * entity whose filename is null. Column subjectDataEncodedString is read as a blob into the
   * subject data argument.
   */
  private HistoryItineraryEntity entityFromCursor(Cursor _cursor) {
    final HistoryItineraryEntity _entity;
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfTown = _cursor.getColumnIndex("town");
    final int _cursorIndexOfStreet = _cursor.getColumnIndex("street");
    final int _cursorIndexOfDate = _cursor.getColumnIndex("date");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfFilename = _cursor.getColumnIndex("filename");
    final int _cursorIndexOfSubjectData = _cursor.getColumnIndex("subjectDataEncodedString");
    final String _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getString(_cursorIndexOfId);
    }
    final String _tmpTown;
    if (_cursorIndexOfTown == -1) {
      _tmpTown = null;
    } else {
      _tmpTown = _cursor.getString(_cursorIndexOfTown);
    }
    final String _tmpStreet;
    if (_cursorIndexOfStreet == -1) {
      _tmpStreet = null;
    } else {
      _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
    }
    final String _tmpDate;
    if (_cursorIndexOfDate == -1) {
      _tmpDate = null;
    } else {
      _tmpDate = _cursor.getString(_cursorIndexOfDate);
    }
    final String _tmpType;
    if (_cursorIndexOfType == -1) {
      _tmpType = null;
    } else {
      _tmpType = _cursor.getString(_cursorIndexOfType);
    }
    final String _tmpFilename;
    if (_cursorIndexOfFilename == -1) {
      _tmpFilename = null;
    } else {
      _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
    }
    final byte[] _tmpSubjectData;
    if (_cursorIndexOfSubjectData == -1) {
      _tmpSubjectData = null;
    } else {
      _tmpSubjectData = _cursor.getBlob(_cursorIndexOfSubjectData);
    }
    _entity = new HistoryItineraryEntity(_tmpId,_tmpTown,_tmpStreet,_tmpDate,_tmpType,_tmpFilename,_tmpSubjectData);
    return _entity;
  }
}
