/*
 * Picks the presenter for a reader screen. If the Bluetooth connection manager reports it is
 * ready, the given view is attached to it and it is returned. Otherwise a new USB reader
 * controller is built over the system USB service.
 */
package com.dalmelio.read.observer

import android.content.Context
import android.hardware.usb.UsbManager
import com.dalmelio.read.App
import com.dalmelio.read.base.BtConnectionManager as BTConnectionManager
import com.dalmelio.read.usb.UsbReaderController
import com.dalmelio.read.usb.UsbView

class UsbController(val app: App?) {
	private val usbManager
		get() = app?.getSystemService(Context.USB_SERVICE) as UsbManager
	
	/**
	 * Read from the app only once, on first access, so later changes to the app's connection state
	 * are not seen here.
	 */
	val btConnectionManager: BTConnectionManager? by lazy { app?.btConnectionState }
	
	// Uses the Bluetooth connection when it is ready, otherwise falls back to a USB reader
	fun openUsbManager(usbManagerUi: UsbView.UsbStatusView, index: Int) =
		when {
			btConnectionManager?.isReadyForDevice() == true -> {
				btConnectionManager?.attach(usbManagerUi as ReaderView)
				btConnectionManager!! as ReaderController
			}
			else -> UsbReaderController(usbManager, usbManagerUi, index) as ReaderController
		}
	
	fun disconnect() {
		btConnectionManager?.notifyConnectionListenerIfConnected()
	}
}
