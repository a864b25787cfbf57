/*
 * Coordinates receiver discovery and a single active link, sending each connection through either
 * the GATT service or the classic connection service depending on the receiver's deviceType. A
 * scan combines a bonded-device lookup with a BLE scan and reports every hit to the scan listener.
 * connect clears any running scan and current link before it starts a new attempt, which a timeout
 * guards. Connection callbacks update the shared connectedDevice and state fields and then notify
 * the scan and reader listeners. Incoming bytes reach a FrameReceiver that exists only after
 * startReading creates it and until release clears it.
 */
package com.dalmelio.read.base

import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.dalmelio.read.App
import com.dalmelio.read.bluetooth.callback.ConnectionAware
import com.dalmelio.read.bluetooth.callback.ConnectionHandler
import com.dalmelio.read.bluetooth.BleScanner
import com.dalmelio.read.bluetooth.BluetoothConnection
import com.dalmelio.read.bluetooth.BondedDeviceFinder
import com.dalmelio.read.bluetooth.GattConnection
import com.dalmelio.read.observer.ReaderController
import com.dalmelio.read.observer.ReaderView
import timber.log.Timber

class BtConnectionManager(val context: Context) : ConnectionAware, ConnectionHandler, ReaderController {

    /**
     * Resolved on first use, so the system service is not queried until a scan, a connect or an
     * enabled check needs it.
     */
    private val bluetoothAdapter by lazy {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }

    private val btSearchService by lazy {
        BondedDeviceFinder()
    }

    private val bleSearchService by lazy {
        BleScanner()
    }

    /**
     * Both connection services are built lazily and get this manager as their handler, so only the
     * transport actually used is created.
     */
    private val btConnectionService by lazy {
        BluetoothConnection(this)
    }

    private val bleConnectionService by lazy {
        GattConnection(this)
    }

    private var scanListener: ReceiverListener? = null
    private var connectionListener: ReaderView? = null
    private var protocolHandler: FrameReceiver? = null

    /**
     * Set only by onConnected and cleared by onDisconnected or by isReadyForDevice when Bluetooth
     * or location is off.
     */
    var connectedDevice: BluetoothReceiver? = null
        private set
    /**
     * connect reads this to refuse overlapping attempts, and the connect timeout reads it to
     * decide whether to give up.
     */
    private var state = ConnectionState.DISCONNECTED
    private val timeoutHandler = Handler(Looper.getMainLooper())
    private var active = true

    /**
     * Fails at construction with a descriptive message when the context is not the App instance.
     */
    init {
        try {
            context as App
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must be an instance of App")
        }
    }

    fun clearScanListener() {
        this.scanListener = null
    }

    /**
     * Every state change is forwarded to the scan listener, if one is attached.
     */
    fun updateState(state: ConnectionState) {
        this.state = state
        scanListener?.onConnectionStateChanged(this.state)
    }

    /**
     * With no connected device the data is dropped and logged. Otherwise it is stored on that
     * device and the device is reported to the scan listener.
     */
    override fun attach(btReceiverData: BtReceiverData) {
        if (connectedDevice == null) {
            Timber.d("Current BT receiver is null. Cannot set info data.")
            return
        }
        connectedDevice?.receiverData = btReceiverData
        scanListener?.onReceiverChanged(connectedDevice!!)
    }

    fun attach(btScanner: ReceiverListener) {
        this.scanListener = btScanner
    }

    override fun attach(listener: ReaderView) {
        this.connectionListener = listener
    }

    /**
     * Bytes are parsed only while a FrameReceiver exists. The cast lets a null listener through as
     * null, but a non-null ReaderView that is not a FrameListener throws ClassCastException.
     */
    override fun onData(buffer: ByteArray) {
        protocolHandler?.receive(buffer,connectionListener as FrameListener?, this)
    }

    fun clearConnectionListener() {
        this.connectionListener = null
    }

    /**
     * Check if current connected receiver is similar to given receiver
     *
     * @return False if the receiver is not connected or the devices are different
     */
    fun isConnectedTo(newBtReceiver: BluetoothReceiver?): Boolean {
        // The null check means an absent device never matches, even when newBtReceiver is also
        // null.
        return connectedDevice != null && connectedDevice == newBtReceiver
    }

    fun startScan() {
        if (!isBluetoothAndLocationEnabled()) {
            scanListener?.onStatus(ReceiverStatus.ERROR)
            return
        }

        scanListener?.onStatus(ReceiverStatus.STARTED)
        btSearchService.findBondedDevices(bluetoothAdapter) {
            scanListener?.onReceiverFound(it)
        }

        bleSearchService.startScan(bluetoothAdapter) {
            scanListener?.onReceiverFound(it)
        }

        // Each call posts its own stop 5000 ms later on the main thread, so both searches end
        // without the caller doing anything.
        Handler(Looper.getMainLooper()).postDelayed({
            stopScan()
        }, 5000)
    }

    /**
     * A null receiver is ignored. Otherwise the device is marked connected before state becomes
     * CONNECTED, so listeners see a consistent device.
     */
    override fun onConnected(btReceiver: BluetoothReceiver?) {
        if (btReceiver == null) return

        btReceiver.setConnected(true)
        connectedDevice = btReceiver
        updateState(ConnectionState.CONNECTED)
        scanListener?.onReceiverChanged(btReceiver)
        connectionListener?.onReaderReady()
    }

    /**
     * Any exception from stopping the searches is logged and swallowed, so callers such as connect
     * keep going.
     */
    fun stopScan() {
        try {
            scanListener?.onStatus(ReceiverStatus.FINISHED)
            bleSearchService.stopScan()
            btSearchService.stop()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Mirrors onConnected: clears the device, sets DISCONNECTED, then notifies both listeners.
     */
    override fun onDisconnected(btReceiver: BluetoothReceiver?) {
        if (btReceiver == null) return
        btReceiver.setConnected(false)
        // A late report of a link that connect has already replaced leaves the new link alone.
        if (state == ConnectionState.CONNECTED && connectedDevice != btReceiver) {
            scanListener?.onReceiverChanged(btReceiver)
            return
        }
        this@BtConnectionManager.connectedDevice = null
        updateState(ConnectionState.DISCONNECTED)
        scanListener?.onReceiverChanged(btReceiver)
        connectionListener?.onReaderLost()
    }

    /**
     * Has a side effect: when Bluetooth or location is off, it reports ERROR and forgets the
     * connected device.
     */
    fun isReadyForDevice(): Boolean {
        val isEnabled = isBluetoothAndLocationEnabled()
        if (!isEnabled) {
            scanListener?.onStatus(ReceiverStatus.ERROR)
            connectedDevice = null
            return false
        }
        return connectedDevice != null
    }

    fun notifyConnectionListenerIfConnected() {
        if (connectedDevice != null) {
            connectionListener?.onReaderReady()
        }
    }

    /**
     * Puts the protocol handler in background mode and drops the reader listener.
     */
    override fun pause() {
        protocolHandler?.setInBackground(true)
        clearConnectionListener()
    }

    /**
     * Flushes cached frames to the current listener before leaving background mode.
     */
    override fun resume() {
        protocolHandler?.flushCache(connectionListener as FrameListener?)
        protocolHandler?.setInBackground(false)
    }

    /**
     * Readiness depends on the transport of the connected device. With no device or another type
     * the result is false.
     */
    override fun isActive(): Boolean {
        return when {
            connectedDevice?.deviceType == DeviceType.MB100 -> bleConnectionService.isReady()
            connectedDevice?.deviceType == DeviceType.MBWBLUE -> btConnectionService.isWriteEnabled
            else -> false
        }
    }

    /**
     * Re-enables the active transport and replaces the FrameReceiver with one built for the
     * current deviceType, which is null when nothing is connected.
     */
    override fun startReading() {
        if (connectedDevice?.deviceType == DeviceType.MB100) {
            bleConnectionService.enable()
        } else if (connectedDevice?.deviceType == DeviceType.MBWBLUE) {
            btConnectionService.enableWrite()
        }

        connectionListener?.showReadingInProgress()
        protocolHandler = FrameReceiver(connectedDevice?.deviceType)
    }

    override fun stopReading() {
        if (connectedDevice?.deviceType == DeviceType.MB100) {
            bleConnectionService.disable()
        } else if (connectedDevice?.deviceType == DeviceType.MBWBLUE) {
            btConnectionService.disableWrite()
        }
    }

    /**
     * The handler is cleared first so no more frames are parsed, then the transport is disabled
     * through stopReading.
     */
    override fun release() {
        protocolHandler = null
        stopReading()
        clearConnectionListener()
    }

    fun connect(btReceiver: BluetoothReceiver) {
        if (!isBluetoothAndLocationEnabled()) {
            scanListener?.onStatus(ReceiverStatus.ERROR)
            return
        }
        if (state == ConnectionState.CONNECTING || state == ConnectionState.DISCONNECTING) {
            return
        }

        //reset state
        stopScan()
        // A connected MB100 or MBWBLUE device is let go first; the new attempt starts at once.
        disconnect(force = true)
        bluetoothAdapter.cancelDiscovery()

        updateState(ConnectionState.CONNECTING)

        // Any type other than MB100 goes to the classic connection service.
        if (btReceiver.deviceType == DeviceType.MB100) {
            bleConnectionService.connect(context, btReceiver)
        } else {
            btConnectionService.connect(context, btReceiver)
        }

        // Give up if the connection attempt is still pending after the timeout
        timeoutHandler.removeCallbacksAndMessages(null)
        timeoutHandler.postDelayed({
            // Each connect replaces the check of the attempt before it, 20000 ms on. Only an
            // attempt still CONNECTING at that point is treated as disconnected.
            if (state == ConnectionState.CONNECTING) {
                onDisconnected(btReceiver)
            }
        }, 20000)
    }

    /**
     * Disconnect from the current receiver if it is the given receiver or if forced.
     *
     * @return Returns true if a disconnect was started. Else returns false
     */
    fun disconnect(btReceiver: BluetoothReceiver? = null, force: Boolean = false) : Boolean {
        // Called with no arguments and without force, isConnectedTo(null) is false, so nothing
        // happens. For device types other than these two, the result is false and state is left
        // unchanged.
        if (isConnectedTo(btReceiver) || force) {
            when {
                connectedDevice?.deviceType == DeviceType.MB100 -> {
                    bleConnectionService.disconnect()
                }
                connectedDevice?.deviceType == DeviceType.MBWBLUE -> {
                    btConnectionService.disconnect()
                }
                else -> return false
            }
            updateState(ConnectionState.DISCONNECTING)
            return true
        }
        return false
    }

    /**
     * Should always check before scanning
     *
     * @return True if the device bluetooth and location are enabled, else False
     */
    private fun isBluetoothAndLocationEnabled(): Boolean {
        // Each check reports to the scan listener: onBluetoothDisabled when Bluetooth is off,
        // onLocationDisabled when both GPS and network location are off, and onEnabledChecked on every call.
        var isEnabled: Boolean
        isEnabled = bluetoothAdapter.isEnabled
        if (!isEnabled) {
            scanListener?.onBluetoothDisabled()
        }

        // If LocationManager is unavailable, the location check is skipped and only the Bluetooth
        // result counts.
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

        if (lm != null && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // Anding with false makes the result false whatever Bluetooth reported.
            isEnabled = isEnabled and false
            scanListener?.onLocationDisabled()
        }

        scanListener?.onEnabledChecked()
        return isEnabled
    }

    /**
     * Normal cycle: CONNECTING, then CONNECTED or DISCONNECTED by timeout, with DISCONNECTING set
     * while a disconnect is in progress.
     */
    enum class ConnectionState  {
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED
    }

    companion object
}
