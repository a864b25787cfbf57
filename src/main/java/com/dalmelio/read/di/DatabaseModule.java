/*
 * Builds the Room database and hands out its three DAOs. The DAO methods take an already built
 * AppDatabase, so the database must exist before any DAO is requested; the factories in this
 * package supply it through their providers.
 */
package com.dalmelio.read.di;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.dalmelio.read.App;
import com.dalmelio.read.database.AppDatabase;
import com.dalmelio.read.database.itinerary.HistoryItineraryDao;
import com.dalmelio.read.database.itinerary.ItineraryBaseDao;
import com.dalmelio.read.database.itinerary.LocalItineraryDao;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseModule {
    public final AppDatabase provideAppDatabase(App app) {
        Intrinsics.checkParameterIsNotNull(app, "app");
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
        // version changes without a migration, so stored rows are lost in that case. Each call
        // builds a new database object for the file "com.dalmelio.read.db".
        RoomDatabase database = Room.databaseBuilder((Context) app, AppDatabase.class, "com.dalmelio.read.db").fallbackToDestructiveMigration().build();
        Intrinsics.checkExpressionValueIsNotNull(database, "Room.databaseBuilder(app\u2026on()\n            .build()");
        return (AppDatabase) database;
    }

    /**
     * Hands out the ItineraryBaseDao that the database returns from itineraryDao().
     */
    public final ItineraryBaseDao provideItineraryDao(AppDatabase appDatabase) {
        Intrinsics.checkParameterIsNotNull(appDatabase, "appDatabase");
        return appDatabase.itineraryDao();
    }

    public final HistoryItineraryDao provideHistoryItineraryDao(AppDatabase appDatabase) {
        Intrinsics.checkParameterIsNotNull(appDatabase, "appDatabase");
        return appDatabase.historyItineraryDao();
    }

    public final LocalItineraryDao provideLocalItineraryDao(AppDatabase appDatabase) {
        Intrinsics.checkParameterIsNotNull(appDatabase, "appDatabase");
        return appDatabase.localItineraryDao();
    }
}
