/*
 * Provides the concrete database behind AppDatabase. Its createOpenHelper method wraps config in a RoomOpenHelper whose
 * anonymous callback holds the schema work: dropping and creating the four entity tables, passing
 * db on to each entry of mCallbacks, and, in validateMigration, comparing every table with an expected
 * description and throwing IllegalStateException on the first mismatch. createInvalidationTracker
 * and clearAllTables name the same four tables. The three DAO getters each create their DAO on the first call and
 * return that same instance afterwards.
 */
package com.dalmelio.read.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.dalmelio.read.database.itinerary.HistoryItineraryDao;
import com.dalmelio.read.database.itinerary.HistoryItineraryDaoImpl;
import com.dalmelio.read.database.itinerary.ItineraryBaseDao;
import com.dalmelio.read.database.itinerary.ItineraryDao;
import com.dalmelio.read.database.itinerary.LocalItineraryDao;
import com.dalmelio.read.database.itinerary.LocalItineraryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile makes a DAO stored inside the synchronized block visible to threads that read the
     * field on the unlocked fast path of its getter.
     */
    private volatile ItineraryBaseDao _itineraryDao;
    private volatile HistoryItineraryDao _localItineraryDao;
    private volatile LocalItineraryDao _localItineraryHeadDao;
    private static final String[] TABLES = {"ItineraryEntity", "HistoryItineraryEntity", "LocalItineraryEntity", "LocalItineraryHeadEntity"};

    /**
     * Builds the helper around config. In the callback below, dropAllTables drops the tables, createAllTables creates them,
     * onOpen and onCreate pass db to each entry of mCallbacks, and validateMigration checks the schema. The two strings after the
     * callback go to RoomOpenHelper's constructor with it; the first is the same hash that createAllTables stores in
     * room_master_table.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `ItineraryEntity`");
                db.execSQL("DROP TABLE IF EXISTS `HistoryItineraryEntity`");
                db.execSQL("DROP TABLE IF EXISTS `LocalItineraryEntity`");
                db.execSQL("DROP TABLE IF EXISTS `LocalItineraryHeadEntity`");
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every column is NOT NULL and each table has a single TEXT primary key: number
                // for ItineraryEntity and id for the rest. subjectDataEncodedString is the only
                // BLOB column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ItineraryEntity` (`number` TEXT NOT NULL, `alogin` TEXT NOT NULL, `name` TEXT NOT NULL, `locality` TEXT NOT NULL, `adminNumber` TEXT NOT NULL, PRIMARY KEY(`number`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryItineraryEntity` (`id` TEXT NOT NULL, `town` TEXT NOT NULL, `street` TEXT NOT NULL, `date` TEXT NOT NULL, `type` TEXT NOT NULL, `filename` TEXT NOT NULL, `subjectDataEncodedString` BLOB NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocalItineraryEntity` (`id` TEXT NOT NULL, `addDate` TEXT NOT NULL, `fileName` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocalItineraryHeadEntity` (`id` TEXT NOT NULL, `addDate` TEXT NOT NULL, `fileName` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row with id 42, so running this step again
                // overwrites the stored hash instead of failing on the primary key.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8983ba30d21b733352fed5c9db0131fe\")");
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                // When mCallbacks is null, only the two steps above happen. Its size is read once, so
                // entries added during the loop are not called.
                if(AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback)AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }

            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Same loop as in onOpen, but it calls onCreate(db) on each entry and does not store db in
                // mDatabase.
                if(AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback)AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }

            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                // Each expected column records its name, its type, true for every column (all are
                // NOT NULL in b), and 1 only for the PRIMARY KEY column, 0 for the others. The map
                // capacities 5, 7, 4 and 3 match each table's column count.
                HashMap<String, TableInfo.Column> itineraryColumns = new HashMap<>(5);
                itineraryColumns.put("number", new TableInfo.Column("number", "TEXT", true, 1));
                itineraryColumns.put("alogin", new TableInfo.Column("alogin", "TEXT", true, 0));
                itineraryColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                itineraryColumns.put("locality", new TableInfo.Column("locality", "TEXT", true, 0));
                itineraryColumns.put("adminNumber", new TableInfo.Column("adminNumber", "TEXT", true, 0));
                // The empty foreign-key and index sets match the CREATE statements, which declare
                // neither.
                HashSet<TableInfo.ForeignKey> itineraryForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> itineraryIndices = new HashSet<>(0);
                TableInfo itineraryExpected = new TableInfo("ItineraryEntity", itineraryColumns, itineraryForeignKeys, itineraryIndices);
                TableInfo itineraryExisting = TableInfo.read(db, "ItineraryEntity");
                // Tables are checked in the order ItineraryEntity, HistoryItineraryEntity,
                // LocalItineraryEntity, LocalItineraryHeadEntity, and the first mismatch throws
                // with both descriptions in the message, so later tables go unchecked. Any change
                // to a CREATE statement in b needs the matching change to the expected map here.
                if(!itineraryExpected.equals(itineraryExisting)) {
                    throw new IllegalStateException("Migration didn\'t properly handle ItineraryEntity(com.dalmelio.read.database.entities.ItineraryEntity).\n Expected:\n" + itineraryExpected + "\n Found:\n" + itineraryExisting);
                } else {
                    HashMap<String, TableInfo.Column> historyColumns = new HashMap<>(7);
                    historyColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                    historyColumns.put("town", new TableInfo.Column("town", "TEXT", true, 0));
                    historyColumns.put("street", new TableInfo.Column("street", "TEXT", true, 0));
                    historyColumns.put("date", new TableInfo.Column("date", "TEXT", true, 0));
                    historyColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0));
                    historyColumns.put("filename", new TableInfo.Column("filename", "TEXT", true, 0));
                    historyColumns.put("subjectDataEncodedString", new TableInfo.Column("subjectDataEncodedString", "BLOB", true, 0));
                    HashSet<TableInfo.ForeignKey> historyForeignKeys = new HashSet<>(0);
                    HashSet<TableInfo.Index> historyIndices = new HashSet<>(0);
                    TableInfo historyExpected = new TableInfo("HistoryItineraryEntity", historyColumns, historyForeignKeys, historyIndices);
                    TableInfo historyExisting = TableInfo.read(db, "HistoryItineraryEntity");
                    if(!historyExpected.equals(historyExisting)) {
                        throw new IllegalStateException("Migration didn\'t properly handle HistoryItineraryEntity(com.dalmelio.read.database.entities.HistoryItineraryEntity).\n Expected:\n" + historyExpected + "\n Found:\n" + historyExisting);
                    } else {
                        HashMap<String, TableInfo.Column> localColumns = new HashMap<>(4);
                        localColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                        localColumns.put("addDate", new TableInfo.Column("addDate", "TEXT", true, 0));
                        localColumns.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0));
                        localColumns.put("data", new TableInfo.Column("data", "TEXT", true, 0));
                        HashSet<TableInfo.ForeignKey> localForeignKeys = new HashSet<>(0);
                        HashSet<TableInfo.Index> localIndices = new HashSet<>(0);
                        TableInfo localExpected = new TableInfo("LocalItineraryEntity", localColumns, localForeignKeys, localIndices);
                        TableInfo localExisting = TableInfo.read(db, "LocalItineraryEntity");
                        if(!localExpected.equals(localExisting)) {
                            throw new IllegalStateException("Migration didn\'t properly handle LocalItineraryEntity(com.dalmelio.read.database.entities.LocalItineraryEntity).\n Expected:\n" + localExpected + "\n Found:\n" + localExisting);
                        } else {
                            HashMap<String, TableInfo.Column> localHeadColumns = new HashMap<>(3);
                            localHeadColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                            localHeadColumns.put("addDate", new TableInfo.Column("addDate", "TEXT", true, 0));
                            localHeadColumns.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0));
                            HashSet<TableInfo.ForeignKey> localHeadForeignKeys = new HashSet<>(0);
                            HashSet<TableInfo.Index> localHeadIndices = new HashSet<>(0);
                            TableInfo localHeadExpected = new TableInfo("LocalItineraryHeadEntity", localHeadColumns, localHeadForeignKeys, localHeadIndices);
                            TableInfo localHeadExisting = TableInfo.read(db, "LocalItineraryHeadEntity");
                            if(!localHeadExpected.equals(localHeadExisting)) {
                                throw new IllegalStateException("Migration didn\'t properly handle LocalItineraryHeadEntity(com.dalmelio.read.database.entities.LocalItineraryHeadEntity).\n Expected:\n" + localHeadExpected + "\n Found:\n" + localHeadExisting);
                            }
                        }
                    }
                }
            }
        }, "8983ba30d21b733352fed5c9db0131fe", "a9ea6c969e543ffded73762a0cf613a9");
        // The helper is combined with config.context and config.name through a chain of calls, and whatever
        // config.sqliteOpenHelperFactory builds from that is what createOpenHelper returns.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Lists the same four table names, in the same order as the CREATE statements, together
        // with this database.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public ItineraryBaseDao itineraryDao() {
        if(this._itineraryDao != null) {
            return this._itineraryDao;
        } else {
            // Rechecking inside the lock means two threads that both saw null still create only
            // one ItineraryDao. All three getters lock on this, so first calls to different
            // getters wait on each other.
            synchronized(this) {
                if(this._itineraryDao == null) {
                    this._itineraryDao = new ItineraryDao(this);
                }

                return this._itineraryDao;
            }
        }
    }

    @Override
    public HistoryItineraryDao historyItineraryDao() {
        if(this._localItineraryDao != null) {
            return this._localItineraryDao;
        } else {
            synchronized(this) {
                if(this._localItineraryDao == null) {
                    // The HistoryItineraryDao field is filled with a HistoryItineraryDaoImpl,
                    // using the same double-checked pattern as itineraryDao.
                    this._localItineraryDao = new HistoryItineraryDaoImpl(this);
                }

                return this._localItineraryDao;
            }
        }
    }

    @Override
    public LocalItineraryDao localItineraryDao() {
        if(this._localItineraryHeadDao != null) {
            return this._localItineraryHeadDao;
        } else {
            synchronized(this) {
                if(this._localItineraryHeadDao == null) {
                    // Same pattern, holding a LocalItineraryDaoImpl.
                    this._localItineraryHeadDao = new LocalItineraryDaoImpl(this);
                }

                return this._localItineraryHeadDao;
            }
        }
    }
}
