/*
 * Provides the concrete database behind AppDatabase. Its b method wraps config in a g whose
 * anonymous callback holds the schema work: dropping and creating the four entity tables, passing
 * db on to each entry of the field c, and, in e, comparing every table with an expected
 * description and throwing IllegalStateException on the first mismatch. Its c method names the
 * same four tables for a c_2. The three DAO getters each create their DAO on the first call and
 * return that same instance afterwards.
 */
package com.dalmelio.read.database;

import android.arch.b.b.g;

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

    /**
     * Builds the helper around config. In the callback below, a drops the tables, b creates them,
     * c and d pass db to each entry of field c, and e checks the schema. The two strings after the
     * callback go to g's constructor with it; the first is the same hash that b stores in
     * room_master_table.
     */
    @Override
    protected android.arch.b.a.c_2 b(android.arch.b.b.a_2 config) {
        g _openHelper = new g(config, new g.a_2(4) {
            @Override
            public void a(android.arch.b.a.b_2 db) {
                db.c("DROP TABLE IF EXISTS `ItineraryEntity`");
                db.c("DROP TABLE IF EXISTS `HistoryItineraryEntity`");
                db.c("DROP TABLE IF EXISTS `LocalItineraryEntity`");
                db.c("DROP TABLE IF EXISTS `LocalItineraryHeadEntity`");
            }

            @Override
            public void b(android.arch.b.a.b_2 db) {
                // Every column is NOT NULL and each table has a single TEXT primary key: number
                // for ItineraryEntity and id for the rest. subjectDataEncodedString is the only
                // BLOB column.
                db.c("CREATE TABLE IF NOT EXISTS `ItineraryEntity` (`number` TEXT NOT NULL, `alogin` TEXT NOT NULL, `name` TEXT NOT NULL, `locality` TEXT NOT NULL, `adminNumber` TEXT NOT NULL, PRIMARY KEY(`number`))");
                db.c("CREATE TABLE IF NOT EXISTS `HistoryItineraryEntity` (`id` TEXT NOT NULL, `town` TEXT NOT NULL, `street` TEXT NOT NULL, `date` TEXT NOT NULL, `type` TEXT NOT NULL, `filename` TEXT NOT NULL, `subjectDataEncodedString` BLOB NOT NULL, PRIMARY KEY(`id`))");
                db.c("CREATE TABLE IF NOT EXISTS `LocalItineraryEntity` (`id` TEXT NOT NULL, `addDate` TEXT NOT NULL, `fileName` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.c("CREATE TABLE IF NOT EXISTS `LocalItineraryHeadEntity` (`id` TEXT NOT NULL, `addDate` TEXT NOT NULL, `fileName` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row with id 42, so running this step again
                // overwrites the stored hash instead of failing on the primary key.
                db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8983ba30d21b733352fed5c9db0131fe\")");
            }

            @Override
            public void c(android.arch.b.a.b_2 db) {
                AppDatabase_Impl.this.a = db;
                AppDatabase_Impl.this.a(db);
                // When field c is null, only the two steps above happen. Its size is read once, so
                // entries added during the loop are not called.
                if(AppDatabase_Impl.this.c != null) {
                    int size = AppDatabase_Impl.this.c.size();

                    for(int i = 0; i < size; ++i) {
                        ((android.arch.b.b.e_2.b_2)AppDatabase_Impl.this.c.get(i)).b(db);
                    }
                }

            }

            @Override
            protected void d(android.arch.b.a.b_2 db) {
                // Same loop as in c, but it calls a(db) on each entry and does not store db in
                // field a.
                if(AppDatabase_Impl.this.c != null) {
                    int size = AppDatabase_Impl.this.c.size();

                    for(int i = 0; i < size; ++i) {
                        ((android.arch.b.b.e_2.b_2)AppDatabase_Impl.this.c.get(i)).a(db);
                    }
                }

            }

            @Override
            protected void e(android.arch.b.a.b_2 db) {
                // Each expected column records its name, its type, true for every column (all are
                // NOT NULL in b), and 1 only for the PRIMARY KEY column, 0 for the others. The map
                // capacities 5, 7, 4 and 3 match each table's column count.
                HashMap<String, android.arch.b.b.b.a_2.a_3> itineraryColumns = new HashMap<>(5);
                itineraryColumns.put("number", new android.arch.b.b.b.a_2.a_3("number", "TEXT", true, 1));
                itineraryColumns.put("alogin", new android.arch.b.b.b.a_2.a_3("alogin", "TEXT", true, 0));
                itineraryColumns.put("name", new android.arch.b.b.b.a_2.a_3("name", "TEXT", true, 0));
                itineraryColumns.put("locality", new android.arch.b.b.b.a_2.a_3("locality", "TEXT", true, 0));
                itineraryColumns.put("adminNumber", new android.arch.b.b.b.a_2.a_3("adminNumber", "TEXT", true, 0));
                // The empty foreign-key and index sets match the CREATE statements, which declare
                // neither.
                HashSet<android.arch.b.b.b.a_2.b_2> itineraryForeignKeys = new HashSet<>(0);
                HashSet<android.arch.b.b.b.a_2.d_2> itineraryIndices = new HashSet<>(0);
                android.arch.b.b.b.a_2 itineraryExpected = new android.arch.b.b.b.a_2("ItineraryEntity", itineraryColumns, itineraryForeignKeys, itineraryIndices);
                android.arch.b.b.b.a_2 itineraryExisting = android.arch.b.b.b.a_2.a(db, "ItineraryEntity");
                // Tables are checked in the order ItineraryEntity, HistoryItineraryEntity,
                // LocalItineraryEntity, LocalItineraryHeadEntity, and the first mismatch throws
                // with both descriptions in the message, so later tables go unchecked. Any change
                // to a CREATE statement in b needs the matching change to the expected map here.
                if(!itineraryExpected.equals(itineraryExisting)) {
                    throw new IllegalStateException("Migration didn\'t properly handle ItineraryEntity(com.dalmelio.read.database.entities.ItineraryEntity).\n Expected:\n" + itineraryExpected + "\n Found:\n" + itineraryExisting);
                } else {
                    HashMap<String, android.arch.b.b.b.a_2.a_3> historyColumns = new HashMap<>(7);
                    historyColumns.put("id", new android.arch.b.b.b.a_2.a_3("id", "TEXT", true, 1));
                    historyColumns.put("town", new android.arch.b.b.b.a_2.a_3("town", "TEXT", true, 0));
                    historyColumns.put("street", new android.arch.b.b.b.a_2.a_3("street", "TEXT", true, 0));
                    historyColumns.put("date", new android.arch.b.b.b.a_2.a_3("date", "TEXT", true, 0));
                    historyColumns.put("type", new android.arch.b.b.b.a_2.a_3("type", "TEXT", true, 0));
                    historyColumns.put("filename", new android.arch.b.b.b.a_2.a_3("filename", "TEXT", true, 0));
                    historyColumns.put("subjectDataEncodedString", new android.arch.b.b.b.a_2.a_3("subjectDataEncodedString", "BLOB", true, 0));
                    HashSet<android.arch.b.b.b.a_2.b_2> historyForeignKeys = new HashSet<>(0);
                    HashSet<android.arch.b.b.b.a_2.d_2> historyIndices = new HashSet<>(0);
                    android.arch.b.b.b.a_2 historyExpected = new android.arch.b.b.b.a_2("HistoryItineraryEntity", historyColumns, historyForeignKeys, historyIndices);
                    android.arch.b.b.b.a_2 historyExisting = android.arch.b.b.b.a_2.a(db, "HistoryItineraryEntity");
                    if(!historyExpected.equals(historyExisting)) {
                        throw new IllegalStateException("Migration didn\'t properly handle HistoryItineraryEntity(com.dalmelio.read.database.entities.HistoryItineraryEntity).\n Expected:\n" + historyExpected + "\n Found:\n" + historyExisting);
                    } else {
                        HashMap<String, android.arch.b.b.b.a_2.a_3> localColumns = new HashMap<>(4);
                        localColumns.put("id", new android.arch.b.b.b.a_2.a_3("id", "TEXT", true, 1));
                        localColumns.put("addDate", new android.arch.b.b.b.a_2.a_3("addDate", "TEXT", true, 0));
                        localColumns.put("fileName", new android.arch.b.b.b.a_2.a_3("fileName", "TEXT", true, 0));
                        localColumns.put("data", new android.arch.b.b.b.a_2.a_3("data", "TEXT", true, 0));
                        HashSet<android.arch.b.b.b.a_2.b_2> localForeignKeys = new HashSet<>(0);
                        HashSet<android.arch.b.b.b.a_2.d_2> localIndices = new HashSet<>(0);
                        android.arch.b.b.b.a_2 localExpected = new android.arch.b.b.b.a_2("LocalItineraryEntity", localColumns, localForeignKeys, localIndices);
                        android.arch.b.b.b.a_2 localExisting = android.arch.b.b.b.a_2.a(db, "LocalItineraryEntity");
                        if(!localExpected.equals(localExisting)) {
                            throw new IllegalStateException("Migration didn\'t properly handle LocalItineraryEntity(com.dalmelio.read.database.entities.LocalItineraryEntity).\n Expected:\n" + localExpected + "\n Found:\n" + localExisting);
                        } else {
                            HashMap<String, android.arch.b.b.b.a_2.a_3> localHeadColumns = new HashMap<>(3);
                            localHeadColumns.put("id", new android.arch.b.b.b.a_2.a_3("id", "TEXT", true, 1));
                            localHeadColumns.put("addDate", new android.arch.b.b.b.a_2.a_3("addDate", "TEXT", true, 0));
                            localHeadColumns.put("fileName", new android.arch.b.b.b.a_2.a_3("fileName", "TEXT", true, 0));
                            HashSet<android.arch.b.b.b.a_2.b_2> localHeadForeignKeys = new HashSet<>(0);
                            HashSet<android.arch.b.b.b.a_2.d_2> localHeadIndices = new HashSet<>(0);
                            android.arch.b.b.b.a_2 localHeadExpected = new android.arch.b.b.b.a_2("LocalItineraryHeadEntity", localHeadColumns, localHeadForeignKeys, localHeadIndices);
                            android.arch.b.b.b.a_2 localHeadExisting = android.arch.b.b.b.a_2.a(db, "LocalItineraryHeadEntity");
                            if(!localHeadExpected.equals(localHeadExisting)) {
                                throw new IllegalStateException("Migration didn\'t properly handle LocalItineraryHeadEntity(com.dalmelio.read.database.entities.LocalItineraryHeadEntity).\n Expected:\n" + localHeadExpected + "\n Found:\n" + localHeadExisting);
                            }
                        }
                    }
                }
            }
        }, "8983ba30d21b733352fed5c9db0131fe", "a9ea6c969e543ffded73762a0cf613a9");
        // The helper is combined with config.b and config.c through a chain of calls, and whatever
        // config.a.a builds from that is what b returns.
        android.arch.b.a.c_2.b_2 configuration = android.arch.b.a.c_2.b_2.a(config.b).a(config.c).a(_openHelper).a();
        return config.a.a(configuration);
    }

    @Override
    protected android.arch.b.b.c_2 c() {
        // Lists the same four table names, in the same order as the CREATE statements, together
        // with this database.
        return new android.arch.b.b.c_2(this, new String[]{"ItineraryEntity", "HistoryItineraryEntity", "LocalItineraryEntity", "LocalItineraryHeadEntity"});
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
    public HistoryItineraryDao localItineraryDao() {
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
    public LocalItineraryDao localItineraryHeadDao() {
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
