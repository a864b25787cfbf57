/*
 * Holds one stored itinerary as four strings: id, addDate, fileName and data. All four must be
 * non-null at construction and are read back through getters. equals, hashCode and toString each
 * cover the four fields in the same order.
 */
package com.dalmelio.read.database.entity;

import kotlin.jvm.internal.Intrinsics;

public final class LocalItineraryEntity {
    private String id;

    private String addDate;

    private String fileName;

    private String data;

    /**
     * A null argument throws before any field is assigned.
     */
    public LocalItineraryEntity(String id, String addDate, String fileName, String data) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(addDate, "addDate");
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.id = id;
        this.addDate = addDate;
        this.fileName = fileName;
        this.data = data;
    }

    public final String getId() {
        return this.id;
    }

    public final String getAddDate() {
        return this.addDate;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getData() {
        return this.data;
    }

    /**
     * The same reference answers true at once; otherwise all four fields must match through
     * Intrinsics.areEqual, which is null-safe and treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LocalItineraryEntity) {
                LocalItineraryEntity entity = (LocalItineraryEntity) other;
                if (Intrinsics.areEqual(this.id, entity.id) && Intrinsics.areEqual(this.addDate, entity.addDate) && Intrinsics.areEqual(this.fileName, entity.fileName) && Intrinsics.areEqual(this.data, entity.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Computes ((id*31 + addDate)*31 + fileName)*31 + data over the string hashes, with int
     * wraparound. For "a", "b", "c", "d" (hashes 97, 98, 99, 100) this gives 3007, then 96255,
     * then 96354*31 = 2986974, and finally 2987074.
     */
    public int hashCode() {
        int dataHash = 0;
        String value = this.id;
        int result;
        if (value != null) {
            result = value.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        value = this.addDate;
        int fieldHash;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        value = this.fileName;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        value = this.data;
        if (value != null) {
            dataHash = value.hashCode();
        }

        return result + dataHash;
    }

    public String toString() {
        return "LocalItineraryEntity(id=" + this.id + ", addDate=" + this.addDate + ", fileName=" + this.fileName + ", data=" + this.data + ")";
    }
}
