/*
 * Lists Bluetooth receivers, starts scans and connects or disconnects through the app-wide
 * BTConnectionManager, and shows progress in a status bar. The fragment registers itself as the
 * manager's scan listener when the view is set up and again on resume, and clears that
 * registration on pause and detach. The devices set holds the list's state, and each change to it
 * is followed by adapter.setItems with a fresh copy of the set, or by notifyItemChanged for an
 * item updated in place. The host context must implement BluetoothPermissionManager; it is
 * captured in onAttach and used from onResume onward for the location permission and settings.
 */
package com.dalmelio.read.ui.main.btdevices

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dalmelio.read.App
import com.dalmelio.read.R
import com.dalmelio.read.R.id as ViewIds
import com.dalmelio.read.adapters.BtDeviceAdapter
import com.dalmelio.read.adapters.BtDeviceListener
import com.dalmelio.read.base.BluetoothReceiver
import com.dalmelio.read.base.BtConnectionManager as BTConnectionManager
import com.dalmelio.read.base.ReceiverListener
import com.dalmelio.read.base.ReceiverStatus
import com.dalmelio.read.bluetooth.device.BtDeviceListItem
import com.dalmelio.read.ui.BaseFragment
import com.dalmelio.read.ui.main.localisationList.BluetoothPermissionManager
import com.dalmelio.read.ui.main.localisationList.PermissionListener
import com.dalmelio.read.views.EmptyStateRecyclerView
import java.util.function.Predicate

/**
 * A simple [Fragment] subclass.
 * Use the [BluetoothDevicesFragment.create] factory method to
 * create an instance of this fragment.
 *
 */
class BluetoothDevicesFragment : BaseFragment(), BtDeviceListener, ReceiverListener, PermissionListener {

    companion object {
        fun create(): BluetoothDevicesFragment = BluetoothDevicesFragment()
    }

    /**
     * Holds the rows; before adding, findItem matches by device address, so the same device is not
     * added twice.
     */
    private val devices :MutableSet<BtDeviceListItem> = mutableSetOf<BtDeviceListItem>()

    /**
     * Resolved on first use, because activity is null until the fragment is attached; the cast
     * requires the application to be App.
     */
    private val btConnectionManagerLazy :Lazy<BTConnectionManager> = lazy{ (activity?.application as App).btConnectionState }

    private val btConnectionManager
        get() = btConnectionManagerLazy.value

    private val adapter :BtDeviceAdapter = BtDeviceAdapter(devices.toList(), this)
    private lateinit var permissionManager: BluetoothPermissionManager
    /**
     * Changed only by setSearching; it stops the refresh action from starting a second scan while
     * one is running.
     */
    private var isSearching :Boolean = false

    //region GUI
    private fun setupRecyclerView() {
        // Registers here as well as in onResume, so scan callbacks can arrive before the first
        // resume.
        btConnectionManager.attach(this)
        this.requireView().findViewById<EmptyStateRecyclerView>(ViewIds.btdevices_recycler_view).let{
            it.adapter = adapter
            it.setEmptyStateView(this.requireView().findViewById(ViewIds.empty_state_view_btdevices_list))
        }
    }

    private fun setSearching(searching :Boolean){
        isSearching = searching
        // The title is reset to the searching text even when the bar is hidden;
        // onConnectionStateChanged later replaces it with connection-state text.
        this.requireView().findViewById<TextView>(ViewIds.btconnection_progress_title).text = getString(R.string.searching_bt_devices)
        this.requireView().findViewById<LinearLayout>(ViewIds.btconnection_statusbar).visibility = if (searching) LinearLayout.VISIBLE else LinearLayout.GONE
    }
    //endregion

    private object InactiveDeviceFilter :Predicate<BtDeviceListItem> {
        /**
         * Returns true for receivers that are not connected, so removeIf keeps only connected
         * devices.
         */
        override fun test(t: BtDeviceListItem): Boolean {
            return t.btReceiver.isConnected.not()
        }
    }

    private fun refreshDevices(){
        // Example: if three rows are listed and one is connected, two are removed and the adapter
        // gets a one-item list, which the following scan fills again.
        devices.removeIf(InactiveDeviceFilter)
        adapter.setItems(devices.toList())
    }
    //region Lifecylce events
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this call, onCreateOptionsMenu is not invoked and the refresh action does not
        // appear.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_mldpscan, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        // Ends the listener registration made on setup and resume, so the manager does not call
        // back into a detached fragment.
        btConnectionManager.clearScanListener()
        super.onDetach()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecyclerView()
    }

    override fun onBluetoothDisabled() {
        // Asks the system to turn on the Bluetooth adapter, using request code 1.
        startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1L.toInt())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws if the host does not implement the interface; the catch rethrows
            // with a message naming the activity.
            val permissionManager = context as BluetoothPermissionManager
            this.permissionManager = permissionManager
        } catch (e: ClassCastException) {
            throw ClassCastException(this.activity?.toString() + " must implement BluetoothPermissionManager")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.btdevicelist_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            R.id.action_btrefresh -> {
                // A tap during a running scan is consumed and does nothing.
                if (isSearching)
                    return true
                refreshDevices()
                btConnectionManager.startScan()
                true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // Stops the scan and drops the listener before hiding the status bar, so no further scan
        // updates reach the hidden view.
        btConnectionManager.stopScan()
        btConnectionManager.clearScanListener()
        permissionManager.clearPermissionListener()
        setSearching(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        permissionManager.setPermissionListener(this)
        btConnectionManager.attach(this)
        // When the manager is ready, the connected receiver is added with 0 if it is new, or
        // updated in place if it is already listed; if no device is connected, the method returns
        // and the list is left unchanged. Otherwise the list is emptied and a fresh scan starts.
        if (btConnectionManager.isReadyForDevice()) {
            val device :BluetoothReceiver? = btConnectionManager.connectedDevice
            device?.let {
                if (findItem(it.device) == null) {
                    devices.add(BtDeviceListItem(it, 0))
                    adapter.setItems(devices.toList())
                } else
                    updateDevice(it)
            } ?: return
        } else {
            devices.clear()
            adapter.setItems(devices.toList())
            btConnectionManager.startScan()
        }
    }
    //endregion

    //region Overrides
    override fun onBtDeviceClick(item :BtDeviceListItem){
        with (btConnectionManager){
            // Toggles the connection: a tap on the connected receiver disconnects it, and a tap on
            // any other receiver connects it.
            if (isConnectedTo(item.btReceiver))
                disconnect(item.btReceiver)
            else
                connect(item.btReceiver)
        }
    }

    override fun onStatus(status :ReceiverStatus) {
        // STARTED shows the status bar; FINISHED and ERROR hide it.
        when (status) {
            ReceiverStatus.STARTED -> {
                timber.log.Timber.i("Searching started")
                setSearching(true) }
            ReceiverStatus.FINISHED -> {
                timber.log.Timber.i("Searching finished")
                setSearching(false) }
            ReceiverStatus.ERROR -> {
                timber.log.Timber.i("Searching error")
                setSearching(false) }
        }
    }

    override fun onReceiverFound(btReceiver :BluetoothReceiver) {
        // Connect events for an address that is already listed are ignored, so they do not add
        // duplicate rows.
        if (findItem(btReceiver.device) != null)
            return
        devices.add(BtDeviceListItem(btReceiver, -1))
        adapter.setItems(devices.toList())
    }

    override fun onReceiverChanged(btReceiver :BluetoothReceiver){
        updateDevice(btReceiver)
    }

    private fun updateDevice(btReceiver :BluetoothReceiver){
        val item = findItem(btReceiver.device)
        // Puts the new receiver object on the existing row; for a disconnected receiver its
        // receiverData is also cleared.
        item?.let{ it.btReceiver = btReceiver }
        if (btReceiver.isConnected.not() && item != null)
            item.btReceiver.receiverData = null
        adapter.notifyItemChanged(if (item != null) item.position else -1)
    }

    private fun findItem(device :BluetoothDevice) :BtDeviceListItem?{
        devices.forEach { it.let{
            // Matching by MAC address lets a receiver object that differs from the stored one
            // still find the same row.
            if (it.btReceiver.device.address == device.address)
                return it } }
        return null
    }

    override fun onEnabledChecked() {
        // Asks for the location permission only while it is not granted.
        if (permissionManager.hasLocationPermission().not())
            permissionManager.requestLocationPermission()
    }

    override fun onConnectionStateChanged(currentState :BTConnectionManager.ConnectionState) {
        // Every state shows the bar; CONNECTED and DISCONNECTED hide it again 1000 ms later
        // through a post to the main looper, unless the view is gone by then.
        this.requireView().findViewById<LinearLayout>(ViewIds.btconnection_statusbar).also { it.visibility = LinearLayout.VISIBLE }

        when (currentState){
            BTConnectionManager.ConnectionState.CONNECTING -> {
                this.requireView().findViewById<TextView>(ViewIds.btconnection_progress_title).text = getString(R.string.receiver_connecting)
            }
            BTConnectionManager.ConnectionState.DISCONNECTING -> {
                this.requireView().findViewById<TextView>(ViewIds.btconnection_progress_title).text = getString(R.string.receiver_disconnecting)
            }
            BTConnectionManager.ConnectionState.CONNECTED -> {
                this.requireView().findViewById<TextView>(ViewIds.btconnection_progress_title).text = getString(R.string.receiver_connected)
                Handler(Looper.getMainLooper()).postDelayed({ this.view?.findViewById<LinearLayout>(ViewIds.btconnection_statusbar)?.also { it.visibility = LinearLayout.GONE }},1000)
            }
            BTConnectionManager.ConnectionState.DISCONNECTED -> {
                this.requireView().findViewById<TextView>(ViewIds.btconnection_progress_title).text = getString(R.string.receiver_disconnected)
                Handler(Looper.getMainLooper()).postDelayed({ this.view?.findViewById<LinearLayout>(ViewIds.btconnection_statusbar)?.also { it.visibility = LinearLayout.GONE }},1000)
            }
        }
    }

    override fun onPermissionGranted(permissionType :String) {
        // Only the fine-location permission is logged; other permission types are ignored.
        if (permissionType == Manifest.permission.ACCESS_FINE_LOCATION)
            timber.log.Timber.i("Permission to localisation granted")
    }

    override fun onPermissionDenied(permissionType :String) {
        if (permissionType == Manifest.permission.ACCESS_FINE_LOCATION)
            timber.log.Timber.i("Permission to localisation not granted")
    }

    override fun onLocationDisabled() {
        // The host's permission manager asks for location to be turned on.
        permissionManager.showLocationDisabledDialog()
    }
    //endregion
}
