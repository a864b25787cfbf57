/*
 * Builds three Room shared statements for one database. Each statement deletes every row of one
 * itinerary table: ItineraryEntity, HistoryItineraryEntity or LocalItineraryEntity. The database
 * and the statements are kept in final fields set once by the constructor.
 */
package com.dalmelio.read.database.itinerary;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class ItineraryDao extends ItineraryBaseDao {
    private final RoomDatabase database;

    // Statements that clear the whole content of each itinerary table
    private final SharedSQLiteStatement deleteItineraryStatement;

    private final SharedSQLiteStatement deleteHistoryStatement;

    private final SharedSQLiteStatement deleteLocalStatement;

    /**
     * Each anonymous SharedSQLiteStatement overrides a() to return its fixed SQL text, and each is
     * tied to the same database passed in here.
     */
    public ItineraryDao(RoomDatabase database) {
        this.database = database;
        this.deleteItineraryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM ItineraryEntity";
            }
        };
        this.deleteHistoryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM HistoryItineraryEntity";
            }
        };
        this.deleteLocalStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM LocalItineraryEntity";
            }
        };
    }
}
