/*
 * Backs the measurement screen. An Itinerary set through setItinerary is wrapped into
 * ItineraryData by a switchMap, and the view model observes that data itself to rebuild the device
 * list. Readings arriving in onDataReceived are matched to devices by id or radio address, written
 * into their result slots, and pushed back through itineraryData. A second switchMap on
 * localFileId loads a stored itinerary through the local DAO and reports it in measureResult.
 * Uploads report through uploadResult, and saveMeasurement stores an encrypted history entry on a
 * background thread.
 */
package com.dalmelio.read.ui.measure

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.Transformations
import com.dalmelio.read.adapters.FlatListItem
import com.dalmelio.read.adapters.ItemType
import com.dalmelio.read.database.entity.HistoryItineraryEntity
import com.dalmelio.read.database.entity.LocalItineraryEntity
import com.dalmelio.read.database.itinerary.HistoryItineraryDao
import com.dalmelio.read.database.itinerary.LocalItineraryDao
import com.dalmelio.read.models.DeviceData
import com.dalmelio.read.models.DeviceDataContainer
import com.dalmelio.read.models.Itinerary
import com.dalmelio.read.models.ItineraryData
import com.dalmelio.read.models.SubjectData
import com.dalmelio.read.network.AnalyzeApi
import com.dalmelio.read.network.response.ReadoutResponse
import com.dalmelio.read.repository.Resource
import com.dalmelio.read.ui.BaseViewModel
import com.dalmelio.read.util.DateUtilsKt.matches
import com.dalmelio.read.utils.AesCrypto
import com.dalmelio.read.utils.DateUtils
import com.google.gson.GsonBuilder
import timber.log.Timber

class MeasureViewModel(
    private val saasApiServices: AnalyzeApi,
    private val historyItineraryDao: HistoryItineraryDao,
    private val localItineraryDao: LocalItineraryDao
) : BaseViewModel(), Observer<ItineraryData> {

    val measureResult = MutableLiveData<Resource<String?>>()

    val uploadResult = MutableLiveData<Resource<ReadoutResponse?>>()

    private val itinerary = MutableLiveData<Itinerary>()
    /**
     * Backed by a switchMap over itinerary, so it stays empty until setItinerary is called;
     * onDataReceived also assigns to it directly.
     */
    var itineraryData: MutableLiveData<ItineraryData>
        private set

    val devices = MutableLiveData<List<FlatListItem>>()

    private val localFileId = MutableLiveData<String>()
    /**
     * Follows localFileId, so each new id swaps in the DAO's LiveData for that id.
     */
    private val localData: LiveData<LocalItineraryEntity?>

    /**
     * Sets success with the stored data, or sets null rather than an error when the entity or its
     * data is absent.
     */
    private val localDataObserver = Observer<LocalItineraryEntity?> { localData ->
        measureResult.value = localData?.data?.let { Resource.Companion.success(it) }
    }

    /**
     * Returns null when no itinerary has been set or when no subject has that id.
     */
    fun findSubjectById(subjectId: Int): SubjectData? =
        itineraryData.value?.subjectData?.find { it.id == subjectId }

    init {
        itineraryData =
            Transformations.switchMap<Itinerary, ItineraryData>(itinerary) { createItineraryLiveData(it) } as MutableLiveData<ItineraryData>

        // Observed forever so that onChanged runs on every itinerary change until onCleared
        // removes this observer.
        itineraryData.observeForever(this)

        localData = Transformations.switchMap(localFileId) { fileId -> localItineraryDao.getById(fileId) }

        localData.observeForever(localDataObserver)
    }

    /**
     * Each itinerary gets a fresh LiveData that already holds the wrapped value, so observers
     * receive it as soon as the switch happens.
     */
    private fun createItineraryLiveData(itinerary: Itinerary): LiveData<ItineraryData> {
        val data = MutableLiveData<ItineraryData>()
        data.value = ItineraryData(itinerary)
        return data
    }

    override fun onCleared() {
        itineraryData.removeObserver(this)
        localData.removeObserver(localDataObserver)
        super.onCleared()
    }

    fun upload(deviceDataContainer: DeviceDataContainer) {
        uploadResult.value = Resource.Companion.loading(null, null)
        // A null response is reported as an error whose message and type are both null.
        saasApiServices.analyze(deviceDataContainer).observeForever { response ->
            uploadResult.value =
                if (response != null && response.isSuccessful) Resource.Companion.success(response.data) else Resource.Companion.error(
                    response?.message,
                    null, response?.errorType
                )
        }
    }

    fun setItinerary(itinerary: Itinerary) {
        this.itinerary.value = itinerary
    }

    /**
     * Subjects whose FlatListItem has allDevices equal to 0 are dropped. A null itinerary or
     * subject list yields an empty list rather than null.
     */
    override fun onChanged(itineraryData: ItineraryData?) {
        devices.value = itineraryData?.subjectData
            ?.map { FlatListItem(it) }
            ?.filterNot { it.allDevices == 0 }
            ?: emptyList()
    }

    /**
     * Loading is set before the id changes, so progress shows until the DAO LiveData delivers.
     */
    fun requestLocalFile(localFileId: String) {
        measureResult.value = Resource.Companion.loading(null, null)
        this.localFileId.value = localFileId
    }

    fun saveMeasurement(itineraryId: String, itemType: ItemType?, fileName: String) {
        val data = itineraryData.value
        val town = data?.town ?: ""
        val street = data?.street ?: ""
        val date = DateUtils.Companion.formatDate("yyyy-MM-dd HH:mm")
        // A null itemType is stored as the text "null".
        val type = itemType.toString()
        val subjectData = buildUploadPayload(data)
        val entity = HistoryItineraryEntity(itineraryId, town, street, date, type, fileName, subjectData)
        // The insert runs on a plain thread off the main thread, and the caller gets no completion
        // signal.
        Thread(Runnable {
            historyItineraryDao.insert(entity)
        }).start()
    }

    // Subject data as JSON, encrypted with the itinerary's MD5 password.
    private fun buildUploadPayload(data: ItineraryData?): ByteArray {
        val json = GsonBuilder().create().toJson(data?.subjectData)
        val md5Password = itinerary.value?.md5Password ?: ByteArray(0)
        return AesCrypto.Companion.encryptString(json, md5Password)
    }

    fun onDataReceived(deviceId: String, receivedData: String, mBus: Boolean, result: Int) {
        val data = itineraryData.value
        // A frame is rejected only when all three conditions hold: it matches the C514 pattern,
        // it does not start with "3011", and the header is invalid. Any other frame goes on
        // to device matching.
        if (matchesFramePattern(receivedData) && !receivedData.startsWith("3011") && isHeaderInvalid(
                receivedData
            )
        ) {
            Timber.d("Nieprawidłowa ramka ciepłomierza.")
            return
        }

        // For each non-null subject, only the first matching device is updated.
        data?.subjectData?.let { subjectData ->
            subjectData.filterNotNull().forEach { subject ->
                val device = subject.deviceData
                    .find { matchesDevice(it, deviceId, mBus, matchesFramePattern(receivedData)) }
                device?.let {
                    // For PicoFlux devices, the result index picks the slot: result 1 writes
                    // result[1]. Other devices always use slot 0.
                    if (it.isPicoFlux) {
                        it.result[result] = receivedData
                    } else {
                        it.result[0] = receivedData
                    }
                    it.isMBus = mBus
                }
            }
            // Reassigning the same object still notifies observers, so onChanged rebuilds the
            // device list with the new readings.
            itineraryData.value = data
        }
    }

    private fun matchesFramePattern(data: String): Boolean {
        // Its result both gates the header check and serves as the frame's isPicoFlux argument to
        // matchesDevice.
        return matches(data, "(C514.{0,10}04)")
    }

    // M-Bus readings are matched by radio address, all others by device id.
    private fun matchesDevice(
        deviceData: DeviceData,
        deviceId: String,
        mBus: Boolean,
        isPicoFlux: Boolean
    ): Boolean {
        return if (mBus) {
            // The short comparison is used when either the frame or the stored device is PicoFlux.
            if (isPicoFlux || deviceData.isPicoFlux) matchesAddRfShort(deviceData, deviceId) else matchesAddRf(
                deviceData,
                deviceId
            )
        } else matchesId(deviceData, deviceId)
    }

    private fun matchesId(deviceData: DeviceData, deviceId: String): Boolean {
        return deviceData.id == deviceId
    }

    private fun matchesAddRf(deviceData: DeviceData, deviceId: String): Boolean {
        return deviceData.addRf.dropLast(4) == deviceId.dropLast(2).drop(4)
    }

    private fun matchesAddRfShort(deviceData: DeviceData, deviceId: String): Boolean {
        // Only stored addresses of length 10 lose their last two characters first; addresses of any other length
        // are compared as they stand.
        val deviceAddRf = if (deviceData.addRf.length == 10) deviceData.addRf.dropLast(
            2
        ) else deviceData.addRf
        val shortAddRf = deviceId.drop(4)
        return deviceAddRf == shortAddRf
    }

    /**
     * Counts the devices whose slot 0 is not blank, and for PicoFlux devices also slot
     * 1. Returns 0 when no itinerary data is set.
     */
    fun countPendingDevices(): Int {
        val data = itineraryData.value ?: return 0
        return data.subjectData?.flatMap { it.deviceData }
            ?.filter { device ->
                device.isPicoFlux && !(device.result[0] as CharSequence).isBlank() && !(device.result[1] as CharSequence).isBlank() ||
                    !device.isPicoFlux && !(device.result[0] as CharSequence).isBlank()
            }?.size ?: 0
    }

    // True unless the part extracted after the "C514" marker equals "A9".
    private fun isHeaderInvalid(data: String): Boolean {
        return data.substringAfter("C514").drop(2).take(2) != "A9"
    }

    companion object
}
