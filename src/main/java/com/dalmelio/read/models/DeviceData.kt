/*
 * Holds one device's fields in Parcelable form, built either from a Device or restored from a
 * Parcel.
 */
package com.dalmelio.read.models

import android.os.Parcel
import android.os.Parcelable
import com.dalmelio.read.models.ModelsKt.getProperList
import com.dalmelio.read.models.ModelsKt.isPicoFlux

data class DeviceData(
	var id: String,
	var addRf: String,
	var type: String,
	var isMBus: Boolean,
	var isPicoFlux: Boolean,
	var result: MutableList<String>,
) : Parcelable {
	/**
	 * isMBus is always false here; isPicoFlux and the result list both come from the same check on
	 * the device id.
	 */
	constructor(device: Device) : this(
		id = device.id,
		addRf = device.addrRF,
		type = device.type,
		isMBus = false,
		isPicoFlux = isPicoFlux(device.id),
		result = getProperList(isPicoFlux(device.id))
	)
	
	/**
	 * The field order must match createFromParcel exactly, and booleans are written as ints: 1 for
	 * true, 0 for false.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.apply {
			writeString(id)
			writeString(addRf)
			writeString(type)
			writeInt(if (isMBus) 1 else 0)
			writeInt(if (isPicoFlux) 1 else 0)
			writeStringList(result)
		}
	}
	
	override fun describeContents(): Int = 0
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DeviceData> = object : Parcelable.Creator<DeviceData> {
			// Any non-zero int reads back as true.
			override fun createFromParcel(parcel: Parcel): DeviceData =
				DeviceData(
					id = parcel.readString()!!,
					addRf = parcel.readString()!!,
					type = parcel.readString()!!,
					isMBus = parcel.readInt() != 0,
					isPicoFlux = parcel.readInt() != 0,
					result = parcel.createStringArrayList()!!
				)
			
			override fun newArray(size: Int): Array<DeviceData?> = arrayOfNulls(size)
		}
	}
}
