/*
 * Declares the three DAO accessors a concrete database must supply; AppDatabase_Impl provides
 * them, creating each DAO once and caching it.
 */
package com.dalmelio.read.database;

import android.arch.persistence.room.RoomDatabase;

import com.dalmelio.read.database.itinerary.HistoryItineraryDao;
import com.dalmelio.read.database.itinerary.ItineraryBaseDao;
import com.dalmelio.read.database.itinerary.LocalItineraryDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract ItineraryBaseDao itineraryDao();

    public abstract HistoryItineraryDao historyItineraryDao();

    public abstract LocalItineraryDao localItineraryDao();

}
