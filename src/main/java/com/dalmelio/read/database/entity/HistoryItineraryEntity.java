/*
 * Holds one history itinerary record as six strings plus a byte array, readable only through
 * getters. The constructor rejects a null for any of the seven values. equals, hashCode and
 * toString each work over the same seven fields in the same order, from id through to the array.
 */
package com.dalmelio.read.database.entity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class HistoryItineraryEntity {

    private String id;

    private String town;

    private String street;

    private String date;

    private String type;

    /**
     * Bytes passed in as the constructor's subjectDataEncodedString argument, stored as given
     * without a copy.
     */
    private byte[] subjectData;

    private String filename;

    /**
     * Every argument is checked before any field is assigned, so a null anywhere throws and no
     * half-filled object is returned. The parameter order differs from the field order: filename
     * comes before the byte array here.
     */
    public HistoryItineraryEntity(String id, String town, String street, String date, String type, String filename, byte[] subjectDataEncodedString) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(town, "town");
        Intrinsics.checkParameterIsNotNull(street, "street");
        Intrinsics.checkParameterIsNotNull(date, "date");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(filename, "filename");
        Intrinsics.checkParameterIsNotNull(subjectDataEncodedString, "subjectDataEncodedString");
        this.id = id;
        this.town = town;
        this.street = street;
        this.date = date;
        this.type = type;
        this.filename = filename;
        this.subjectData = subjectDataEncodedString;
    }

    public final String getId() {
        return this.id;
    }

    public final String getTown() {
        return this.town;
    }

    public final String getStreet() {
        return this.street;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getType() {
        return this.type;
    }

    public final String getFilename() {
        return this.filename;
    }

    /**
     * Returns the stored array itself, so writes through it change what this entity's hashCode and
     * toString report.
     */
    public final byte[] getSubjectData() {
        return this.subjectData;
    }

    public String toString() {
        // The array is printed element by element via Arrays.toString, under the label
        // subjectDataEncodedString rather than the field name.
        return "HistoryItineraryEntity(id=" + this.id + ", town=" + this.town + ", street=" + this.street + ", date=" + this.date + ", type=" + this.type + ", filename=" + this.filename + ", subjectDataEncodedString=" + Arrays.toString(this.subjectData) + ")";
    }

    /**
     * Folds the seven hashes as result = (result + next) * 31, ending with a plain add of the
     * array hash, and wraps on int overflow. If every hash were 1, the result would be 1 + 31 +
     * 961 + 29791 + 923521 + 28629151 + 887503681 = 917087137.
     */
    public int hashCode() {
        int subjectDataHash = 0;
        String value = this.id;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.town;
        int fieldHash;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        value = this.street;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        value = this.date;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        value = this.type;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        value = this.filename;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        // Arrays.hashCode hashes the array's contents, so two distinct arrays holding the same
        // bytes give the same value.
        byte[] bytes = this.subjectData;
        if (bytes != null) {
            subjectDataHash = Arrays.hashCode(bytes);
        }

        return result + subjectDataHash;
    }

    public boolean equals(Object other) {
        // The same reference returns true at once; otherwise the other object must be a
        // HistoryItineraryEntity whose fields all match through Intrinsics.areEqual, which treats
        // two nulls as equal.
        if (this != other) {
            if (other instanceof HistoryItineraryEntity) {
                HistoryItineraryEntity entity = (HistoryItineraryEntity) other;
                if (Intrinsics.areEqual(this.id, entity.id) && Intrinsics.areEqual(this.town, entity.town) && Intrinsics.areEqual(this.street, entity.street) && Intrinsics.areEqual(this.date, entity.date) && Intrinsics.areEqual(this.type, entity.type) && Intrinsics.areEqual(this.filename, entity.filename) && Intrinsics.areEqual(this.subjectData, entity.subjectData)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
