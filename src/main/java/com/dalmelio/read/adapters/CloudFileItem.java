/*
 * Describes a cloud-listed file by number, name and locality, with a ShowType mode. The number is
 * the list key, and the type is always CLOUD_FILE. Instances pass through a Parcel as four
 * strings: writeToParcel writes them and CloudFileItemCreator reads them back in the same order.
 * Equality and hashing cover all four fields.
 */
package com.dalmelio.read.adapters;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CloudFileItem implements TypedItem, Parcelable {

    private final String number;
    private final String name;
    private final String locality;
    @NotNull
    public final ShowType getShowType() {
        return this.showType;
    }

    @NotNull
    public String getKey() {
        return this.number;
    }

    private final ShowType showType;

    public final String getName() {
        return this.name;
    }

    public final String getLocality() {
        return this.locality;
    }

    public final int describeContents() {
        return 0;
    }

    public CloudFileItem(@NotNull String number, @NotNull String name, @NotNull String locality, @NotNull ShowType
        showType) {

        this.number = number;
        this.name = name;
        this.locality = locality;
        this.showType = showType;
    }

    @NotNull
    public ItemType getType() {
        return ItemType.CLOUD_FILE;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof CloudFileItem) {
                CloudFileItem that = (CloudFileItem) other;

                // All four fields must match, so the EDIT and VIEW copies of one file are
                // different items.
                if    (Intrinsics.areEqual(this.number, that.number))
                            if (Intrinsics.areEqual(this.name, that.name))
                                if (Intrinsics.areEqual(this.locality, that.locality))
                                    if (
                                            Intrinsics.areEqual(this.showType, that.showType))
                                        return true;
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String text = this.number;
        // Multiplying by 31 after each field gives ((number*31 + name)*31 + locality)*31 +
        // showType; null fields add 0.
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.name;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.locality;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        ShowType type = this.showType;
        int showTypeHash = type != null ? type.hashCode() : 0;
        return result + showTypeHash;
    }

    public String toString() {
        // Omits the show type, so items differing only in mode print alike.
        return "LocalisationListItem(number='" + this.number + '\'' + ", name='" + this.name + '\'' + ", locality='" + this.locality + '\'' + ')';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Write order must match createFromParcel; showType goes out as its constant name.
        parcel.writeString(number);
        parcel.writeString(name);
        parcel.writeString(locality);
        parcel.writeString(showType.name());
    }

    public static final class CloudFileItemCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            // Reads number, name, locality and then the show-type name, which valueOf turns back
            // into the constant or throws if none matches.
            return new CloudFileItem(

                    in.readString(),
                    in.readString(),
                    in.readString(),
                    ShowType.valueOf(in.readString()));
        }

        // Method to recreate an Array of parcelable objects
        @Override
        public final Object[] newArray(int size) {
            return new CloudFileItem[size];
        }
    }

    public static final Creator CREATOR = new CloudFileItemCreator();

}
