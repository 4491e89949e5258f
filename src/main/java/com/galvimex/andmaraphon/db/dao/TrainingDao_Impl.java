/*
 * Reads and writes two SQLite tables, training_info and session_info, through Room and returns the
 * results as RxJava types or plain calls. The constructor builds one reusable insert adapter,
 * update adapter or shared statement per write query, all bound to the same RoomDatabase. Every
 * write runs between beginTransaction, setTransactionSuccessful and endTransaction, and several
 * writes are wrapped in a Completable so nothing happens until subscription. Plain reads map rows
 * straight into TrainingInfo or SessionInfo lists. The joined reads scan training_info first,
 * collect each training id as a map key, fill those keys' lists with one IN query on session_info,
 * then build TrainingInfoAndSessions from the rewound cursor.
 */
package com.galvimex.andmaraphon.db.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galvimex.andmaraphon.db.model.trainings.SessionInfo;
import com.galvimex.andmaraphon.db.model.trainings.TrainingInfo;
import com.galvimex.andmaraphon.db.model.trainings.TrainingInfoAndSessions;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Pair;

public final class TrainingDao_Impl implements TrainingDao {
  /**
   * Every adapter, shared statement, transaction and cursor in the class goes through this one
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR IGNORE, so inserting a training whose id already exists keeps the stored row
   * and does not throw.
   */
  private final EntityInsertionAdapter<TrainingInfo> __insertionAdapterOfTrainingInfo;

  /**
   * Also INSERT OR IGNORE: re-inserting an existing session id leaves its stored is_finished and
   * calendar_event_id untouched.
   */
  private final EntityInsertionAdapter<SessionInfo> __insertionAdapterOfSessionInfo;

  /**
   * Updates rows matched by id; with OR REPLACE, a constraint conflict during the update removes
   * the conflicting row instead of failing.
   */
  private final EntityDeletionOrUpdateAdapter<TrainingInfo> __updateAdapterOfTrainingInfo;

  /**
   * Shared statements are compiled once, handed out by acquire and returned by release, so one
   * instance is reused across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithObsoleteYear;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSessionFinishedState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSessionCalendarEventId;

  public TrainingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrainingInfo = new EntityInsertionAdapter<TrainingInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `training_info` (`id`,`is_favorite`,`year_id`,`start_date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrainingInfo value) {
        // Parameters are 1-based and follow the column order in the query; a null id binds SQL
        // NULL instead of a string.
        if (value.getTrainingId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTrainingId());
        }
        final int _tmp;
        // Booleans are stored as integers 1 or 0; the read paths turn them back with != 0.
        _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getYearId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getYearId());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartDate());
        }
      }
    };
    this.__insertionAdapterOfSessionInfo = new EntityInsertionAdapter<SessionInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `session_info` (`id`,`training_id`,`is_finished`,`calendar_event_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SessionInfo value) {
        if (value.getSessionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionId());
        }
        if (value.getTrainingId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTrainingId());
        }
        final int _tmp;
        _tmp = value.isFinished() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getCalendarEventId() == null) {
          stmt.bindNull(4);
        } else {
          // The calendar event id is an Integer, bound as a long when present and as NULL when
          // absent.
          stmt.bindLong(4, value.getCalendarEventId());
        }
      }
    };
    this.__updateAdapterOfTrainingInfo = new EntityDeletionOrUpdateAdapter<TrainingInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `training_info` SET `id` = ?,`is_favorite` = ?,`year_id` = ?,`start_date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrainingInfo value) {
        if (value.getTrainingId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTrainingId());
        }
        final int _tmp;
        _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getYearId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getYearId());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartDate());
        }
        // The fifth parameter fills the WHERE clause with the same id written by SET, so the row
        // is found by its key and the key itself stays the same.
        if (value.getTrainingId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTrainingId());
        }
      }
    };
    this.__preparedStmtOfDeleteWithObsoleteYear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows with a NULL year_id never match, because a comparison with NULL is not true in SQL;
        // a null argument likewise matches no row, so nothing is deleted.
        final String _query = "DELETE FROM training_info WHERE year_id != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSessionFinishedState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A session id with no row changes nothing and raises no error; the affected count is not
        // reported back.
        final String _query = "UPDATE session_info SET is_finished = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSessionCalendarEventId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE session_info SET calendar_event_id = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertTrainingInfo(final TrainingInfo training) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls the transaction back.
      __insertionAdapterOfTrainingInfo.insert(training);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSessionInfos(final List<SessionInfo> sessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so either every non-duplicate row commits or
      // none do; duplicate ids are skipped by OR IGNORE without aborting the rest.
      __insertionAdapterOfSessionInfo.insert(sessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable updateTrainings(final List<TrainingInfo> trainings) {
    // Completable.fromCallable defers the work until subscription, and each new subscription runs
    // the update again on the subscribing thread.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple applies the update statement once per list element inside the single
          // transaction opened above; the returned row count is discarded.
          __updateAdapterOfTrainingInfo.handleMultiple(trainings);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void insertTrainings(final List<? extends Pair<TrainingInfo, ? extends List<SessionInfo>>> trainings) {
    __db.beginTransaction();
    try {
      // Delegates to the interface's default body in DefaultImpls, passing this DAO; the
      // surrounding transaction groups all of that body's work under one begin and end.
      TrainingDao.DefaultImpls.insertTrainings(TrainingDao_Impl.this, trainings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteWithObsoleteYear(final String year) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired and bound before the transaction starts, and released only in
        // finally, so it goes back to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithObsoleteYear.acquire();
        int _argIndex = 1;
        if (year == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, year);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed; the value is not used and the
          // Completable just completes.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteWithObsoleteYear.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateSessionFinishedState(final String sessionId, final boolean isFinished) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSessionFinishedState.acquire();
        int _argIndex = 1;
        final int _tmp;
        // isFinished is written as 1 or 0, matching how is_finished is read back with != 0.
        _tmp = isFinished ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (sessionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sessionId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateSessionFinishedState.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateSessionCalendarEventId(final String sessionId,
      final Integer calendarEventId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSessionCalendarEventId.acquire();
        int _argIndex = 1;
        // A null calendarEventId stores NULL, which clears the session's calendar link; read paths
        // return it as a null Integer.
        if (calendarEventId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, calendarEventId);
        }
        _argIndex = 2;
        if (sessionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sessionId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateSessionCalendarEventId.release(_stmt);
        }
      }
    });
  }

  @Override
  public Flowable<List<TrainingInfoAndSessions>> getTrainings() {
    // The query object is acquired once when the Flowable is built, reused by every re-run of
    // call, and released in finalize when the callable is collected.
    final String _sql = "SELECT * FROM training_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are observed, so a change to session_info or training_info re-runs the query and
    // emits a fresh list.
    return RxRoom.createFlowable(__db, false, new String[]{"session_info","training_info"}, new Callable<List<TrainingInfoAndSessions>>() {
      @Override
      public List<TrainingInfoAndSessions> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "year_id");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          // First pass: one map key per training id, each with an empty list; repeated ids share
          // one list, and ArrayMap also accepts a null key.
          final ArrayMap<String, ArrayList<SessionInfo>> _collectionSessionInfo = new ArrayMap<String, ArrayList<SessionInfo>>();
          while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfTrainingId);
            if (_collectionSessionInfo.get(_tmpKey) == null) {
              _collectionSessionInfo.put(_tmpKey, new ArrayList<SessionInfo>());
            }
          }
          // Rewinds to before the first row so the second loop starts at row 0 again after the
          // first pass read to the end.
          _cursor.moveToPosition(-1);
          // Must run after the key pass and before the build pass, since it fills the lists that
          // the build pass attaches to each training.
          __fetchRelationshipsessionInfoAscomGalvimexAndmaraphonDbModelTrainingsSessionInfo(_collectionSessionInfo);
          final List<TrainingInfoAndSessions> _result = new ArrayList<TrainingInfoAndSessions>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrainingInfoAndSessions _item;
            final TrainingInfo _tmpTraining;
            // The training object is null only when all four columns are NULL; any non-null column
            // yields a TrainingInfo.
            if (! (_cursor.isNull(_cursorIndexOfTrainingId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfYearId) && _cursor.isNull(_cursorIndexOfStartDate))) {
              final String _tmpTrainingId;
              _tmpTrainingId = _cursor.getString(_cursorIndexOfTrainingId);
              final boolean _tmpIsFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp != 0;
              final String _tmpYearId;
              _tmpYearId = _cursor.getString(_cursorIndexOfYearId);
              final String _tmpStartDate;
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
              _tmpTraining = new TrainingInfo(_tmpTrainingId,_tmpIsFavorite,_tmpYearId,_tmpStartDate);
            }  else  {
              _tmpTraining = null;
            }
            // Example: rows A and B with sessions s1 and s2 for A and s3 for B give map
            // {A:[s1,s2], B:[s3]} and results (A,[s1,s2]) and (B,[s3]); a missing key falls back
            // to a new empty list.
            ArrayList<SessionInfo> _tmpSessionsCollection = _collectionSessionInfo.get(_cursor.getString(_cursorIndexOfTrainingId));
            if (_tmpSessionsCollection == null) {
              _tmpSessionsCollection = new ArrayList<SessionInfo>();
            }
            _item = new TrainingInfoAndSessions(_tmpTraining,_tmpSessionsCollection);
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
    });
  }

  @Override
  public Flowable<TrainingInfoAndSessions> getTrainingInfoById(final String trainingId) {
    // The id is bound once here, so every re-run after a table change queries the same training.
    final String _sql = "SELECT * FROM training_info WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (trainingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trainingId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"session_info","training_info"}, new Callable<TrainingInfoAndSessions>() {
      @Override
      public TrainingInfoAndSessions call() throws Exception {
        // Shares the key pass, rewind and relation fill with getTrainings, but builds at most one
        // result.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "year_id");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final ArrayMap<String, ArrayList<SessionInfo>> _collectionSessionInfo = new ArrayMap<String, ArrayList<SessionInfo>>();
          while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfTrainingId);
            if (_collectionSessionInfo.get(_tmpKey) == null) {
              _collectionSessionInfo.put(_tmpKey, new ArrayList<SessionInfo>());
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshipsessionInfoAscomGalvimexAndmaraphonDbModelTrainingsSessionInfo(_collectionSessionInfo);
          final TrainingInfoAndSessions _result;
          // Only the first row is turned into a result; any further rows with the same id are
          // ignored, and an empty cursor gives null.
          if(_cursor.moveToFirst()) {
            final TrainingInfo _tmpTraining;
            if (! (_cursor.isNull(_cursorIndexOfTrainingId) && _cursor.isNull(_cursorIndexOfIsFavorite) && _cursor.isNull(_cursorIndexOfYearId) && _cursor.isNull(_cursorIndexOfStartDate))) {
              final String _tmpTrainingId;
              _tmpTrainingId = _cursor.getString(_cursorIndexOfTrainingId);
              final boolean _tmpIsFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp != 0;
              final String _tmpYearId;
              _tmpYearId = _cursor.getString(_cursorIndexOfYearId);
              final String _tmpStartDate;
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
              _tmpTraining = new TrainingInfo(_tmpTrainingId,_tmpIsFavorite,_tmpYearId,_tmpStartDate);
            }  else  {
              _tmpTraining = null;
            }
            ArrayList<SessionInfo> _tmpSessionsCollection = _collectionSessionInfo.get(_cursor.getString(_cursorIndexOfTrainingId));
            if (_tmpSessionsCollection == null) {
              _tmpSessionsCollection = new ArrayList<SessionInfo>();
            }
            _result = new TrainingInfoAndSessions(_tmpTraining,_tmpSessionsCollection);
          }  else  {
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
    });
  }

  @Override
  public Single<List<TrainingInfo>> getFavoriteTraining() {
    // Any non-zero is_favorite counts as favorite, matching the != 0 read used for the boolean.
    final String _sql = "SELECT * FROM training_info WHERE is_favorite != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs the query once per subscription and emits the list, with no observation of
    // later table changes.
    return RxRoom.createSingle(new Callable<List<TrainingInfo>>() {
      @Override
      public List<TrainingInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "year_id");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          // Sized to the row count up front; an empty table gives an empty list, not null.
          final List<TrainingInfo> _result = new ArrayList<TrainingInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrainingInfo _item;
            final String _tmpTrainingId;
            _tmpTrainingId = _cursor.getString(_cursorIndexOfTrainingId);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpYearId;
            _tmpYearId = _cursor.getString(_cursorIndexOfYearId);
            final String _tmpStartDate;
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            _item = new TrainingInfo(_tmpTrainingId,_tmpIsFavorite,_tmpYearId,_tmpStartDate);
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
    });
  }

  @Override
  public Single<List<SessionInfo>> getSessionInfosSingle() {
    final String _sql = "SELECT * FROM session_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<SessionInfo>>() {
      @Override
      public List<SessionInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "training_id");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_event_id");
          final List<SessionInfo> _result = new ArrayList<SessionInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SessionInfo _item;
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final String _tmpTrainingId;
            _tmpTrainingId = _cursor.getString(_cursorIndexOfTrainingId);
            final boolean _tmpIsFinished;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFinished);
            _tmpIsFinished = _tmp != 0;
            final Integer _tmpCalendarEventId;
            // The NULL check keeps a missing calendar event id as null instead of reading it as a
            // number.
            if (_cursor.isNull(_cursorIndexOfCalendarEventId)) {
              _tmpCalendarEventId = null;
            } else {
              _tmpCalendarEventId = _cursor.getInt(_cursorIndexOfCalendarEventId);
            }
            _item = new SessionInfo(_tmpSessionId,_tmpTrainingId,_tmpIsFinished,_tmpCalendarEventId);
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
    });
  }

  @Override
  public Flowable<List<SessionInfo>> getTrainingSessionInfos(final String trainingId) {
    final String _sql = "SELECT * FROM session_info WHERE training_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (trainingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trainingId);
    }
    // Only session_info is observed, so changes to training_info alone do not re-emit this list.
    return RxRoom.createFlowable(__db, false, new String[]{"session_info"}, new Callable<List<SessionInfo>>() {
      @Override
      public List<SessionInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndexOrThrow(_cursor, "training_id");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_event_id");
          // Each emission is a new list built from the current rows matching the bound training
          // id.
          final List<SessionInfo> _result = new ArrayList<SessionInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SessionInfo _item;
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final String _tmpTrainingId;
            _tmpTrainingId = _cursor.getString(_cursorIndexOfTrainingId);
            final boolean _tmpIsFinished;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFinished);
            _tmpIsFinished = _tmp != 0;
            final Integer _tmpCalendarEventId;
            if (_cursor.isNull(_cursorIndexOfCalendarEventId)) {
              _tmpCalendarEventId = null;
            } else {
              _tmpCalendarEventId = _cursor.getInt(_cursorIndexOfCalendarEventId);
            }
            _item = new SessionInfo(_tmpSessionId,_tmpTrainingId,_tmpIsFinished,_tmpCalendarEventId);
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
    });
  }

  /**
   * Fills the lists already stored in the map with sessions whose training_id equals each key,
   * adding to the caller's list objects in place.
   */
  private void __fetchRelationshipsessionInfoAscomGalvimexAndmaraphonDbModelTrainingsSessionInfo(
      final ArrayMap<String, ArrayList<SessionInfo>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no query at all and the lists stay as they are.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Fetch in chunks so a single query stays under SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Example: with limit L and 2L+5 keys, the loop makes recursive calls with L, L and then 5
      // keys, each one under the limit.
      ArrayMap<String, ArrayList<SessionInfo>> _tmpInnerMap = new ArrayMap<String, ArrayList<SessionInfo>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Values are the caller's list objects, so sessions added by the recursive call land in
        // the original map's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipsessionInfoAscomGalvimexAndmaraphonDbModelTrainingsSessionInfo(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<SessionInfo>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial batch; skipped when the key count is an exact multiple of the
      // limit.
      if(_tmpIndex > 0) {
        __fetchRelationshipsessionInfoAscomGalvimexAndmaraphonDbModelTrainingsSessionInfo(_tmpInnerMap);
      }
      // Returns so the full map is never also queried with more placeholders than the limit.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`training_id`,`is_finished`,`calendar_event_id` FROM `session_info` WHERE `training_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Writes one placeholder per key, comma-separated, so 3 keys give "?,?,?" inside the IN list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys bind in keySet order, one per placeholder; a null key binds NULL, which an IN list
    // never matches.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 for an absent column; without the key column no row can be
      // matched, so the lists stay empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "training_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfTrainingId = CursorUtil.getColumnIndex(_cursor, "training_id");
      final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndex(_cursor, "is_finished");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndex(_cursor, "calendar_event_id");
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // A row whose training_id is not a key is skipped rather than creating a new entry.
        final ArrayList<SessionInfo> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpSessionId;
          // Each absent column falls back to null, or false for is_finished, instead of throwing.
          if (_cursorIndexOfSessionId == -1) {
            _tmpSessionId = null;
          } else {
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
          }
          final String _tmpTrainingId;
          if (_cursorIndexOfTrainingId == -1) {
            _tmpTrainingId = null;
          } else {
            _tmpTrainingId = _cursor.getString(_cursorIndexOfTrainingId);
          }
          final boolean _tmpIsFinished;
          if (_cursorIndexOfIsFinished == -1) {
            _tmpIsFinished = false;
          } else {
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFinished);
            _tmpIsFinished = _tmp != 0;
          }
          final Integer _tmpCalendarEventId;
          if (_cursorIndexOfCalendarEventId == -1) {
            _tmpCalendarEventId = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfCalendarEventId)) {
              _tmpCalendarEventId = null;
            } else {
              _tmpCalendarEventId = _cursor.getInt(_cursorIndexOfCalendarEventId);
            }
          }
          final SessionInfo _item_1 = new SessionInfo(_tmpSessionId,_tmpTrainingId,_tmpIsFinished,_tmpCalendarEventId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
