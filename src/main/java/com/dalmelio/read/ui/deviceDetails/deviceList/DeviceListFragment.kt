/*
 * Shows device details in a recycler list with dividers, fed by a hosting activity that must
 * implement SubjectDataStore. onAttach casts the context to that store. onActivityCreated then
 * attaches the adapter, registers this fragment as the store's listener and asks the store to load
 * devices. Results come back through onDevicesLoaded and replace the adapter's items. The adapter
 * starts with an empty list, so nothing is shown until the first load returns.
 */
package com.dalmelio.read.ui.deviceDetails.deviceList

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalmelio.read.R
import com.dalmelio.read.ResourceIds
import com.dalmelio.read.adapters.DeviceDetailsAdapter
import com.dalmelio.read.adapters.DeviceDetailsListItem
import com.dalmelio.read.adapters.DeviceDetailsListener
import com.dalmelio.read.ui.BaseFragment
import com.dalmelio.read.views.EmptyStateRecyclerView
import com.dalmelio.read.ui.deviceDetails.deviceList.DeviceDetailsListPresenter as SubjectDataStore

class DeviceListFragment() : BaseFragment(), DeviceDetailsListener, DeviceListCallback {
    companion object {
        fun newInstance(): DeviceListFragment = DeviceListFragment()
    }

    private lateinit var subjectDataStore: SubjectDataStore
    /**
     * The adapter is created with the fragment rather than the view, so a recreated view gets this
     * same instance and its current items.
     */
    private val adapter = DeviceDetailsAdapter(listOf(), this)

    private fun setupRecycler() {
        // requireView is valid here because onActivityCreated runs after onCreateView has returned
        // the view.
        val recycler = requireView().findViewById<EmptyStateRecyclerView>(ResourceIds.ViewIds.device_details_recycler_view)
        recycler.adapter = adapter
        recycler.addItemDecoration(DividerItemDecoration(recycler.context, DividerItemDecoration.VERTICAL))
        // The listener is set before loading so results delivered during loadDevices itself still
        // reach onDevicesLoaded.
        subjectDataStore.setListener(this)
        subjectDataStore.loadDevices()
    }

    override fun onDetailsClick(item: DeviceDetailsListItem) {
        subjectDataStore.selectDevice(item)
    }

    override fun onDevicesLoaded(items: List<DeviceDetailsListItem>) {
        adapter.setItems(items)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecycler()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws if the host context is not a SubjectDataStore, so every host activity must
        // implement it.
        subjectDataStore = context as SubjectDataStore
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_device_details_list, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
