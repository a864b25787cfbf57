/*
 * Shows recent itineraries from the history table: each emission of the DAO's getAll LiveData is
 * wrapped in HistoryListItem and split by age from daysBetween. The recent part goes to
 * historyList, and older rows are deleted on a background thread.
 */
package com.dalmelio.read.ui.main.historyList

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.dalmelio.read.adapters.HistoryListItem
import com.dalmelio.read.database.entity.HistoryItineraryEntity
import com.dalmelio.read.database.itinerary.HistoryItineraryDao
import com.dalmelio.read.ui.BaseViewModel
import com.dalmelio.read.util.DateUtilsKt.parseDate
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class HistoryListViewModel(private val historyItineraryDao: HistoryItineraryDao) : BaseViewModel(), Observer<List<HistoryItineraryEntity>> {
    private val dayLimit = 4
    val historyList = MutableLiveData<List<HistoryListItem>>()

    private val historyLiveData = historyItineraryDao.getAll()

    init {
        historyLiveData.observeForever(this)
    }

    override fun onChanged(itineraries: List<HistoryItineraryEntity>?) {
        val tempList = itineraries?.map {
            HistoryListItem(it)
        } ?: listOf()

        // true: recent enough to be shown, false: outdated and deleted below
        val split = tempList.groupBy {
            // A null result from parseDate makes the !! throw inside onChanged.
            val itDate = parseDate(it.date, "yyyy-MM-dd HH:mm")!!
            // With dayLimit 4, an item is kept while daysBetween returns less than 5.
            daysBetween(itDate, Date()) < dayLimit + 1
        }

        // If no item is recent, the map has no true key and historyList receives an empty list.
        historyList.value = split[true] ?: listOf()

        Thread(Runnable {
            historyItineraryDao.deleteByIds(*(split[false]?.map { it.id }?.toTypedArray() ?: arrayOf()))
        }).start()
    }

    override fun onCleared() {
        historyLiveData.removeObserver(this)
        super.onCleared()
    }

    fun clearHistory(){
        historyItineraryDao.getAll()
    }

    fun daysBetween(startDate: Date,endDate: Date):Int{
        return try{
                // Calulating the difference in milliseconds
                val  differenceInMilliSeconds =  endDate.time - startDate.time

                    // Calulating the difference in Days
                    // Whole days are counted from 1 in GMT+02, as the day of month of the difference
                    // taken as a date there would be, so a zero difference gives 1, a three-day
                    // difference gives 4 and a 31-day difference gives 32.
                    val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+02"))
                    val day_of_month = ((differenceInMilliSeconds + calendar.get(Calendar.ZONE_OFFSET)) / 86400000L).toInt() + 1

                    day_of_month
        }catch (e:Exception){
            // On any exception, the error goes to Timber.d and 2 is returned, which keeps the item.
            Timber.d(e)
            2
        }
    }
}
