/*
 * Keeps a decrypted subject list in LiveData, writes device readouts into it, and derives list
 * items and counts from it. loadSubjects decrypts and parses stored bytes, and saveHistory
 * encrypts the current list back into a database entity. Both derive the AES key the same way from
 * the password, so a saved list can be reloaded with that password. Because the class observes its
 * own subjectsLiveData, every setSubjects or updateDeviceResult call also rebuilds
 * viewItemsLiveData. uploadDeviceData stands apart and maps the API reply into resultLiveData.
 */
package com.dalmelio.read.ui.history

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.dalmelio.read.adapters.FlatListItem
import com.dalmelio.read.adapters.HistoryListItem
import com.dalmelio.read.database.entity.HistoryItineraryEntity
import com.dalmelio.read.database.itinerary.HistoryItineraryDao
import com.dalmelio.read.models.DeviceData
import com.dalmelio.read.models.DeviceDataContainer
import com.dalmelio.read.models.SubjectData
import com.dalmelio.read.network.AnalyzeApi
import com.dalmelio.read.network.response.ReadoutResponse
import com.dalmelio.read.repository.Resource
import com.dalmelio.read.ui.BaseViewModel
import com.dalmelio.read.util.DateUtilsKt.matches
import com.dalmelio.read.utils.AesCrypto
import com.dalmelio.read.utils.DateUtils
import com.dalmelio.read.utils.HashUtils
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class HistoryViewModel(
    private val saasApiServices: AnalyzeApi,
    private val historyItineraryDao: HistoryItineraryDao
) : BaseViewModel(), Observer<List<SubjectData>> {

    val subjectsLiveData = MutableLiveData<List<SubjectData>>()
    private var subjects = listOf<SubjectData>()
    val viewItemsLiveData = MutableLiveData<List<FlatListItem>>()
    val resultLiveData = MutableLiveData<Resource<ReadoutResponse>>()
    private var resultCount = 0

    init {
        // Self-observation is what ties subject changes to onChanged and so to updateViewItems.
        subjectsLiveData.observeForever(this)
    }

    private fun String.hasC514Pattern(): Boolean =
        matches(this, "(C514.{0,10}04)")


    fun findSubject(id: Int): SubjectData? {
        return subjectsLiveData.value?.find { it.id == id }
    }

    private fun String.isValidFrame(): Boolean {
        // Takes the two characters two places past the first "C514", so "C5140AA9" yields "A9" and
        // the frame counts as invalid. If "C514" is missing, substringAfter returns the whole
        // string.
        val body = this.substringAfter("C514").drop(2).take(2)
        return body != "A9"

    }

    // M-Bus readouts are matched by RF address, other readouts by device id
    private fun DeviceData.matchesDevice(
        serialNumber: String,
        isM: Boolean,
        hasC514: Boolean
    ): Boolean {
        return if (!isM) {
            matchesId(serialNumber)
        } else if (hasC514 || isPicoFlux) {
            matchesRfSuffix(serialNumber)
        } else
            matchesDeviceRf(serialNumber)
    }

    private fun DeviceData.matchesDeviceRf(serialNumber: String): Boolean {
        val rfId = addRf.dropLast(4)
        // Strips four leading and two trailing characters of the serial number: "AB12345678CD"
        // gives "345678", which matches an addRf of "3456780000".
        val rfFromMbus = serialNumber.dropLast(2).drop(4)
        return rfId == rfFromMbus
    }


    private fun DeviceData.matchesRfSuffix(serialNumber: String): Boolean {
        val rfId =
            (if (addRf.length == 10) addRf.dropLast(2) else addRf)

        val suffix = serialNumber.drop(4)

        return rfId == suffix
    }

    private fun DeviceData.matchesId(serialNumber: String): Boolean {
        return id == serialNumber
    }

    fun saveHistory(item: HistoryListItem, password: String) {

        val data = subjectsLiveData.value

        val entity = HistoryItineraryEntity(
            item.id,
            item.locality,
            item.name,
            DateUtils.Companion.formatDate("yyyy-MM-dd HH:mm"),
            item.type,
            item.name,
            (data ?: ArrayList<SubjectData>()).encryptSubjects(password)
        )
        // The insert runs on a new thread, off the calling thread.
        Thread {
            historyItineraryDao.insert(entity)
        }.start()

    }

    fun uploadDeviceData(deviceDataContainer: DeviceDataContainer) {
        // Loading is published first, so observers see it before any reply.
        resultLiveData.value = Resource.Companion.loading(null, null)
        saasApiServices.analyze(deviceDataContainer).observeForever {
            resultLiveData.value = if (it?.isSuccessful == true) {
                Resource.Companion.success(it.data)
            } else {
                // A null reply also lands here, with a null message and error type.
                Resource.Companion.error(it?.message, null, it?.errorType)
            }
        }
    }

    override fun onChanged(t: List<SubjectData>?) {
        updateViewItems(t)
    }

    fun updateDeviceResult(deviceId: String, receivedData: String, isMbus: Boolean, readoutIndex: Int) {
        val subjects = subjectsLiveData.value
        // Readouts that fit the pattern, do not start with "3011" and pass isValidFrame are
        // dropped without touching any device.
        if (receivedData.hasC514Pattern() && !receivedData.startsWith("3011") && receivedData.isValidFrame())
            return
        if (subjects != null) {
            subjects.filterNotNull().forEach { subject ->
                subject.deviceData.find {
                    it.matchesDevice(
                        deviceId,
                        isMbus,
                        receivedData.hasC514Pattern()
                    )
                }?.let {
                    if (it.isPicoFlux) {
                        // PicoFlux devices keep one slot per readout index. Other devices keep
                        // only the latest readout in slot 0.
                        it.result[readoutIndex] = receivedData
                    } else {
                        it.result[0] = receivedData
                    }
                    it.isMBus = isMbus
                }
            }
            // Reassigning the same list notifies observers, which refreshes the view items.
            subjectsLiveData.value = subjects
        }
    }

    fun loadSubjects(password: String, subjectData: ByteArray) {
        val localType = object : TypeToken<List<SubjectData>>() {}.type
        val json = String(
            AesCrypto.Companion.decryptBytes(subjectData, HashUtils.INSTANCE.digest(password.toByteArray()))
        )
        subjects =
            GsonBuilder().create().fromJson(json, localType)
        resultCount =
            subjects.flatMap { it.deviceData }.filter { it.result.isNotEmpty() }.size

        setSubjects(
            GsonBuilder().create().fromJson(json, localType)
        )
    }

    private fun List<SubjectData>.encryptSubjects(key: String): ByteArray {
        return AesCrypto.Companion.encryptString(
            GsonBuilder().create().toJson(this),
            HashUtils.INSTANCE.digest(key.toByteArray())
        )
    }

    fun setSubjects(list: List<SubjectData>) {
        subjectsLiveData.value = list
    }

    fun updateViewItems(subjects: List<SubjectData>?) {
        // A null list gives an empty list. Subjects whose item has allDevices of 0 are left out.
        viewItemsLiveData.value = subjects?.map { FlatListItem(it) }?.filter { it.allDevices != 0 }
            ?: listOf()
    }

    fun getPendingCount(): Int = subjectsLiveData.value?.flatMap { it.deviceData }?.filter {
        if (it.isPicoFlux) {
            // A PicoFlux device counts only once both readout slots are non-blank. With no
            // subjects the total is 0.
            it.result[0].isNotBlank() && it.result[1].isNotBlank()
        } else
            it.result[0].isNotBlank()
    }?.size ?: 0


    fun getResultCount(): Int {
        return resultCount
    }
}
