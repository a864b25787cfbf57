/*
 * Wraps one history itinerary record as a list row that Android can pass between components
 * through a Parcel. The secondary constructor maps an entity's filename, town and subjectData onto
 * name, locality and the byte payload. writeToParcel and CREATOR must keep the same field order so
 * that a parcelled item comes back unchanged. Equality compares the byte array by content, so two
 * items read from separate parcels can still be equal.
 */
package com.dalmelio.read.adapters

import android.os.Parcel
import android.os.Parcelable
import com.dalmelio.read.database.entity.HistoryItineraryEntity
import java.util.Arrays

class HistoryListItem(
    val id: String,
    val name: String,
    val locality: String,
    val date: String,
    val type: String,
    val subjectDataEncodedString: ByteArray
) : Parcelable, ListItem {
    /**
     * Copies the entity field by field; filename becomes name and town becomes locality, the two
     * values getKey joins.
     */
    constructor(historyItineraryEntity: HistoryItineraryEntity) : this(
        historyItineraryEntity.id,
        historyItineraryEntity.filename,
        historyItineraryEntity.town,
        historyItineraryEntity.date,
        historyItineraryEntity.type,
        historyItineraryEntity.subjectData
    )

    /**
     * Joins with no separator: name "Route" and locality "Lyon" give the key "RouteLyon".
     */
    override fun getKey() = name + locality

    override fun describeContents() = 0

    // The type is left out of equality and the hash code.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HistoryListItem

        if (id != other.id) return false
        if (name != other.name) return false
        if (locality != other.locality) return false
        if (date != other.date) return false
        // Arrays.equals compares contents; == on a ByteArray compares references, so equal
        // payloads from different parcels would not match.
        if (!Arrays.equals(subjectDataEncodedString, other.subjectDataEncodedString)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + locality.hashCode()
        result = 31 * result + date.hashCode()
        // Arrays.hashCode hashes by content, which keeps the hash consistent with the
        // content-based equals above.
        result = 31 * result + Arrays.hashCode(subjectDataEncodedString)
        return result
    }

    override fun toString() =
        "HistoryListItem(id=$id, name=$name, locality=$locality, date=$date, type=$type, " +
            "subjectDataEncodedString=${Arrays.toString(subjectDataEncodedString)})"

    /**
     * createFromParcel reads the values back in exactly this order, so reordering either side
     * would put values into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            writeString(locality)
            writeString(date)
            writeString(type)
            writeByteArray(subjectDataEncodedString)
        }
    }

    companion object CREATOR : Parcelable.Creator<HistoryListItem> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            HistoryListItem(
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                createByteArray()!!
            )
        }

        /**
         * Parcel uses this to allocate typed arrays of items.
         */
        override fun newArray(size: Int) = arrayOfNulls<HistoryListItem>(size)
    }
}
