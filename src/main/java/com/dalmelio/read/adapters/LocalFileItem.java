/*
 * Describes a locally stored file for a list, built from a LocalItineraryHeadEntity or copied with
 * another ShowType. Its id is also the list key, and its type is always LOCAL_FILE. It can travel
 * in a Parcel: writeToParcel writes four strings, which LocalFileItemCreator reads back in the
 * same order. Equality and hashing cover id, date, file name and show type.
 */
package com.dalmelio.read.adapters;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmelio.read.database.entity.LocalItineraryHeadEntity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LocalFileItem implements TypedItem, Parcelable {

    private final String key;

    public final String getId() {
        return this.key;
    }

    public final String getAddDate() {
        return this.addDate;
    }

    public final String getFileName() {
        return this.fileName;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    private final String addDate;
    private final String fileName;

    @NotNull
    public final ShowType getShowType() {
        return this.showType;
    }

    @NotNull
    private final ShowType showType;

    @Override
    @NotNull
    public ItemType getType() {
        return ItemType.LOCAL_FILE;
    }

    @NotNull
    public String getKey() {
        return this.key;
    }

    public LocalFileItem(@NotNull String id, @NotNull String addDate, @NotNull String fileName, @NotNull ShowType showType)
    {

        this.key = id;
        this.addDate = addDate;
        this.fileName = fileName;
        this.showType = showType;
    }

    public LocalFileItem(@NotNull LocalItineraryHeadEntity localItineraryHeadEntity, @NotNull ShowType showType) {
        this(localItineraryHeadEntity.getId(), localItineraryHeadEntity.getAddDate(), localItineraryHeadEntity.getFileName(), showType);
    }

    /**
     * Keeps key, date and file name and swaps in a new ShowType, so an entry can change mode
     * without its entity.
     */
    public LocalFileItem(@NotNull LocalFileItem copy, @NotNull ShowType showType) { this(copy.key, copy.addDate, copy.fileName, showType);}

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof LocalFileItem) {
                LocalFileItem that = (LocalFileItem) other;
                if (Intrinsics.areEqual(this.key, that.key) && Intrinsics.areEqual(this.addDate, that.addDate) && Intrinsics.areEqual(this.fileName, that.fileName) && Intrinsics.areEqual(this.showType, that.showType))
                    return true;
            }

            return false;
        } else {
            return true;
        }
    }

    @NotNull
    public String toString() {
        // Leaves out key and show type, so items differing only in those print the same.
        return "LocalLocalisationListItem(addDate='" + this.addDate + '\'' + ", fileName='" + this.fileName + '\'' + ')';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Write order must match the reads in createFromParcel; showType is written by constant
        // name, so it must be non-null.
        parcel.writeString(key);
        parcel.writeString(addDate);
        parcel.writeString(fileName);
        parcel.writeString(showType.name());
    }

    public static final class LocalFileItemCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {

            // Reads key, date, file name and then the show-type name; a name that matches no
            // ShowType constant makes valueOf throw.
            return new LocalFileItem(

                    in.readString(),
                    in.readString(),
                    in.readString(),
                    ShowType.valueOf(in.readString()));
        }

        // Method to recreate an Array of parcelable objects
        @Override
        public final Object[] newArray(int size) {
            return new LocalFileItem[size];
        }
    }

    public static final Parcelable.Creator CREATOR = new LocalFileItem.LocalFileItemCreator();

    public int hashCode() {
        String text = this.key;
        int keyHash = text != null ? text.hashCode() : 0;
        text = this.addDate;
        int addDateHash = text != null ? text.hashCode() : 0;
        text = this.fileName;
        int fileNameHash = text != null ? text.hashCode() : 0;
        ShowType type = this.showType;
        int showTypeHash = type != null ? type.hashCode() : 0;
        // Uses the equals fields in the same order with multiplier 31; null fields add 0.
        return (((keyHash * 31 + addDateHash) * 31 + fileNameHash) * 31 + showTypeHash);
    }
}
