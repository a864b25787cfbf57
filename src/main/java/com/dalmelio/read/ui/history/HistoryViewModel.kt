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
import com.dalmelio.read.util.matches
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
        subjectsLiveData.observeForever(this)
    }

    private fun String.hasC514Pattern(): Boolean =
        this.matches("(C514.{0,10}04)")


    fun findSubject(id: Int): SubjectData? {
        return subjectsLiveData.value?.find { it.id == id }
    }

    private fun String.isValidFrame(): Boolean {
        val body = b.i.g.e(b.i.g.c(this.substringAfter("C514"), 2), 2)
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
        val rfId = b.i.g.b(addRf, 4)
        val rfFromMbus = b.i.g.c(b.i.g.b(serialNumber, 2), 4)
        return rfId == rfFromMbus
    }


    private fun DeviceData.matchesRfSuffix(serialNumber: String): Boolean {
        val rfId =
            (if (addRf.length == 10) b.i.g.b(addRf, 2) else addRf)

        val suffix = b.i.g.c(serialNumber, 4)

        return rfId == suffix
    }

    private fun DeviceData.matchesId(serialNumber: String): Boolean {
        return id == serialNumber
    }

    fun saveHistory(item: HistoryListItem, password: String) {

        val data = subjectsLiveData.value

        val entity = HistoryItineraryEntity(
            id = item.id,
            locality = item.locality,
            occurrenceId = item.name,
            date = DateUtils.formatNow("yyyy-MM-dd HH:mm"),
            type = item.type,
            subject = item.name,
            body = (data ?: ArrayList<SubjectData>()).encryptSubjects(password)
        )
        Thread {
            historyItineraryDao.insert(entity)
        }.start()

    }

    fun uploadDeviceData(deviceDataContainer: DeviceDataContainer) {
        resultLiveData.value = Resource.loading()
        saasApiServices.analyze(deviceDataContainer).observeForever {
            resultLiveData.value = if (it?.isSuccessful == true) {
                Resource.success(it.data)
            } else {
                Resource.error(it?.message, errorType = it?.errorType)
            }
        }
    }

    override fun onChanged(t: List<SubjectData>?) {
        updateViewItems(t)
    }

    fun updateDeviceResult(deviceId: String, receivedData: String, isMbus: Boolean, readoutIndex: Int) {
        val subjects = subjectsLiveData.value
        if (receivedData.hasC514Pattern() && !receivedData.startsWith("3011") && receivedData.isValidFrame())
            return
        if (subjects != null) {
            b.a.g.c(subjects).forEach { subject ->
                subject.deviceData.find {
                    it.matchesDevice(
                        deviceId,
                        isMbus,
                        receivedData.hasC514Pattern()
                    )
                }?.let {
                    if (it.isPicoFlux) {
                        it.result[readoutIndex] = receivedData
                    } else {
                        it.result[0] = receivedData
                    }
                    it.mBus = isMbus
                }
            }
            subjectsLiveData.value = subjects
        }
    }

    fun loadSubjects(password: String, subjectData: ByteArray) {
        val localType = object : TypeToken<List<SubjectData>>() {}.type
        val json = String(
            AesCrypto.AesCryptor.decryptBytes(subjectData, HashUtils.toMd5Hash(password.toByteArray()))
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
        return AesCrypto.AesCryptor.encrypt(
            GsonBuilder().create().toJson(this),
            HashUtils.toMd5Hash(key.toByteArray())
        )
    }

    fun setSubjects(list: List<SubjectData>) {
        subjectsLiveData.value = list
    }

    fun updateViewItems(subjects: List<SubjectData>?) {
        viewItemsLiveData.value = subjects?.map { FlatListItem(it) }?.filter { it.allDevices != 0 }
            ?: listOf()
    }

    fun getPendingCount(): Int = subjectsLiveData.value?.flatMap { it.deviceData }?.filter {
        if (it.isPicoFlux) {
            it.result[0].isNotBlank() && it.result[1].isNotBlank()
        } else
            it.result[0].isNotBlank()
    }?.size ?: 0


    fun getResultCount(): Int {
        return resultCount
    }
}
