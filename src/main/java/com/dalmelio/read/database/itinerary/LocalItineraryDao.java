/*
 * Abstract contract for locally stored itineraries: list lightweight head entities, fetch one full
 * entity by id, insert a batch, and delete by one or many ids, where the bulk delete loops over
 * deleteById.
 */
package com.dalmelio.read.database.itinerary;

import android.arch.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

import com.dalmelio.read.database.entity.LocalItineraryEntity;
import com.dalmelio.read.database.entity.LocalItineraryHeadEntity;

import java.util.List;

public abstract class LocalItineraryDao {

    public abstract LiveData<List<LocalItineraryHeadEntity>> getAll();

    public abstract void deleteById(String id);

    /**
     * Deletes the ids one at a time in argument order. An empty call does nothing, and duplicates
     * simply repeat a delete.
     */
    public void deleteByIds(String... id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        for (String s : id) {
            deleteById(s);
        }
    }

    public abstract void insert(List<LocalItineraryEntity> localItineraryEntities);

    public abstract LiveData<LocalItineraryEntity> getById(String id);

}
