/*
 * Backs a list of locally saved itineraries with item selection and a switchable display type.
 * Rows from the local itinerary DAO pass through localData, which wraps each entity in
 * LocalLocalisationListItem, into the localItems mediator exposed as localItemsLiveData. Changing
 * the show type rewraps the current items with the new type. Selected ids are held in a mutable
 * set inside LiveData. Inserts and deletions run on new threads, and a deletion removes the ids
 * from both the local and the history tables.
 */
package com.dalmelio.read.ui.main.localisationList

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.Transformations
import com.dalmelio.read.adapters.LocalFileItem as LocalLocalisationListItem
import com.dalmelio.read.adapters.ShowType
import com.dalmelio.read.adapters.TypedItem
import com.dalmelio.read.database.entity.LocalItineraryEntity
import com.dalmelio.read.database.itinerary.HistoryItineraryDao
import com.dalmelio.read.database.itinerary.LocalItineraryDao
import com.dalmelio.read.network.params.LoginParams
import com.dalmelio.read.observer.UserManager
import com.dalmelio.read.ui.BaseViewModel

class LocalisationListViewModel(private val userManager:UserManager, private val localItineraryDao:LocalItineraryDao
,private val historyItineraryDao:HistoryItineraryDao)
    :BaseViewModel(){

    private val loginParams = MutableLiveData<LoginParams>()

    private val localItems: MediatorLiveData<List<TypedItem>> = MediatorLiveData<List<TypedItem>>()

    companion object {
        val defaultViewType = ShowType.VIEW
    }

    private val selectedItemsSet: MutableLiveData<MutableSet<String>> by lazy { MutableLiveData<MutableSet<String>>() }

    // kept separately so onCleared can tell whether showType was ever created
    private val showTypeLazy = lazy {
        val liveData = MutableLiveData<ShowType>()
        liveData.value = defaultViewType
        // observeForever delivers the default value to showTypeObserver at once, and the observer
        // stays registered until onCleared removes it.
        liveData.observeForever(showTypeObserver)
        liveData
    }
    private val showType: MutableLiveData<ShowType> by showTypeLazy

    private val showTypeObserver: Observer<ShowType> by lazy {
        object : Observer<ShowType> {
            override fun onChanged(t: ShowType?) {
                t?.let {
                    // The cast holds because localData only builds LocalLocalisationListItem
                    // values; each copy carries the new ShowType.
                    localItems.value = localData.value?.map {item->
                        LocalLocalisationListItem(item as LocalLocalisationListItem, it)
                    } ?: listOf()
                }
            }
        }
    }

    private val localData: LiveData<List<TypedItem>> by lazy {
        Transformations.switchMap(localItineraryLiveData){
            val liveData = MutableLiveData<List<TypedItem>>()
            // viewType reads the current show type without forcing showTypeLazy, so building these
            // rows never creates showType.
            liveData.value = it?.map {c ->
                LocalLocalisationListItem(c,viewType)
            }?: listOf()
            liveData
        }
    }

    /**
     * The getter calls getAll on every access; it is read once, when localData is first built.
     */
    private val localItineraryLiveData get() = localItineraryDao.getAll()

    init {
        // localData is only observed, and so only fed by the DAO, while localItems itself has an
        // active observer.
        localItems.addSource(localData){
            updateLocalItems()
        }
    }


    override fun onCleared() {
        if(showTypeLazy.isInitialized()){
            showType.removeObserver(showTypeObserver)
        }

        super.onCleared()
    }

    val localItemsLiveData:MediatorLiveData<List<TypedItem>> get() = localItems

    val viewType: ShowType get() = if(showTypeLazy.isInitialized()){
        showType.value ?: defaultViewType
    }else defaultViewType
    val selectedCount get(): Int = selectedItemsSet.value?.size ?: 0


    fun onResume(){
    }

    fun onPause(){

    }
    fun setShowType(showType: ShowType) {
        // The first call creates showType, so its observer runs with the default value and then
        // again with this value.
        this.showType.value = showType
    }

    fun saveItinerary(localItineraryEntity: LocalItineraryEntity){
       insertItineraries(listOf(localItineraryEntity))
    }

    fun updateLocalItems(){
        val valueList = localData.value ?: listOf()
        localItems.value = valueList
    }

    fun setItemSelected(id: String, setSelected: Boolean) {
        val selectedSet = selectedItemsSet.value ?: mutableSetOf()
        when {
            setSelected && !selectedSet.contains(id) -> selectedSet.add(id)
            !setSelected && selectedSet.contains(id) -> selectedSet.remove(id)
            else -> {
            }
        }

        // The set is changed in place and then reassigned so that observers are notified, even
        // when its membership did not change.
        selectedItemsSet.value = selectedSet
    }

    fun isSelected(id: String): Boolean = selectedItemsSet.value?.contains(id) ?: false

    fun clearSelectedItems() {
        selectedItemsSet.value = mutableSetOf()
    }

    fun insertItineraries(localItineraryList: List<LocalItineraryEntity>) {
        Thread(Runnable {
            localItineraryDao.insert(localItineraryList)
        }).start()
    }

    fun deleteSelectedItems() {
        Thread(Runnable {
            // The selection is read on the background thread, and a null set deletes nothing.
            selectedItemsSet.value?.let {
                localItineraryDao.deleteByIds(*it.toTypedArray())
                historyItineraryDao.deleteByIds(*it.toTypedArray())
            }
        }).start()
    }
}
