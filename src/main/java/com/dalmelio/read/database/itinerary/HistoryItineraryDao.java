/*
 * Abstract data-access contract for history itinerary rows: observe all rows as LiveData, insert
 * one row, and delete by one id or by many ids, with the bulk delete built on the single delete.
 */
package com.dalmelio.read.database.itinerary;

import android.arch.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

import com.dalmelio.read.database.entity.HistoryItineraryEntity;

import java.util.List;

public abstract class HistoryItineraryDao {

    public abstract LiveData<List<HistoryItineraryEntity>> getAll();

    public abstract void insert(HistoryItineraryEntity historyItineraryEntity);

    public abstract void deleteById(String id);

    /**
     * Calls deleteById once per element, in argument order. An empty array deletes nothing, and a
     * repeated id just runs its delete again.
     */
    public void deleteByIds(String... id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        for (String s : id) {
            deleteById(s);
        }
    }
}
