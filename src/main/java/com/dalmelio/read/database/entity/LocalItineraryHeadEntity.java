/*
 * Same shape as LocalItineraryEntity without its data field, holding only id, addDate and
 * fileName. It has the same non-null constructor checks and the same field-wise equals, hashCode
 * and toString.
 */
package com.dalmelio.read.database.entity;

import kotlin.jvm.internal.Intrinsics;

public final class LocalItineraryHeadEntity {

    private String id;

    private String addDate;

    private String fileName;

    public LocalItineraryHeadEntity(String id, String addDate, String fileName) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(addDate, "addDate");
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        this.id = id;
        this.addDate = addDate;
        this.fileName = fileName;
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

    /**
     * Equal only to another LocalItineraryHeadEntity with matching id, addDate and fileName. A
     * LocalItineraryEntity carrying the same three values fails the instanceof check and is never
     * equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LocalItineraryHeadEntity) {
                LocalItineraryHeadEntity entity = (LocalItineraryHeadEntity) other;
                if (Intrinsics.areEqual(this.id, entity.id) && Intrinsics.areEqual(this.addDate, entity.addDate) && Intrinsics.areEqual(this.fileName, entity.fileName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public String toString() {
        return "LocalItineraryHeadEntity(id=" + id + ", addDate=" + this.addDate + ", fileName=" + this.fileName + ")";
    }

    /**
     * A three-field 31-multiplier fold. For id "a", addDate "b" and fileName "c" (hashes 97, 98,
     * 99) the result is (97*31 + 98)*31 + 99 = 96354.
     */
    public int hashCode() {
        int fileNameHash = 0;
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
            fileNameHash = value.hashCode();
        }

        return result + fileNameHash;
    }
}
