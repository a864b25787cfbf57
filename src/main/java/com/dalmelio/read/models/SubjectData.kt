/*
 * Holds one subject and its devices in Parcelable form. The device list is written as a count
 * followed by each DeviceData, and it is read back the same way through DeviceData's creator.
 */
package com.dalmelio.read.models

import android.os.Parcel
import android.os.Parcelable

data class SubjectData(
	val id: Int = 0,
	var flatNo: String,
	var floorNo: String,
	val firstName: String,
	val lastName: String,
	val deviceData: List<DeviceData>
) : Parcelable {
	/**
	 * The id comes from the caller, and each of the subject's devices is converted in order.
	 */
	constructor(subject: Subject, id: Int) : this(
		id = id,
		flatNo = subject.flatNo,
		floorNo = subject.floorNo,
		firstName = subject.firstName,
		lastName = subject.lastName,
		deviceData = subject.devices.map { DeviceData(it) }
	)
	
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.apply {
			writeInt(id)
			writeString(flatNo)
			writeString(floorNo)
			writeString(firstName)
			writeString(lastName)
			// The count is written first so the reader knows how many DeviceData records follow;
			// for example, two devices write 2 and then two records.
			writeInt(deviceData.size)
			deviceData.forEach { it.writeToParcel(parcel, 0) }
		}
	}
	
	override fun describeContents(): Int = 0
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SubjectData> = object : Parcelable.Creator<SubjectData> {
			override fun createFromParcel(parcel: Parcel): SubjectData = parcel.run {
				val id = readInt()
				val flatNo = readString()!!
				val floorNo = readString()!!
				val firstName = readString()!!
				val lastName = readString()!!
				val count = readInt()
				val devices = ArrayList<DeviceData>(count).apply {
					// Each call reads exactly one DeviceData record from the shared parcel
					// position, so this has to match the writer's order.
					repeat(count) { add(DeviceData.CREATOR.createFromParcel(this@run)) }
				}
				
				SubjectData(id, flatNo, floorNo, firstName, lastName, devices)
			}
			
			override fun newArray(size: Int): Array<SubjectData?> = arrayOfNulls(size)
		}
	}
}
