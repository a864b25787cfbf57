/*
 * Turns USB broadcasts into calls on a status listener. A private receiver matches the
 * permission-result action and the device attach and detach actions, then forwards each one to the
 * listener's callbacks. register and unregister both use the listener's context and the same
 * receiver instance, so they must be called in pairs.
 */
package com.dalmelio.read.usb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Parcelable
import timber.log.Timber

class UsbEventReceiver(private val usbStatusListener: UsbView.UsbControllerCallbacks) {
	private val intentFilter: IntentFilter =
		IntentFilter().apply {
			addAction("com.android.recipes.USB_PERMISSION")
			addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
			addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
		}
	
	private val receiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			Timber.e("Received intent ${intent.action}")
			when (intent.action) {
				"com.android.recipes.USB_PERMISSION" -> {
					val device = intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice
					// A missing grant flag reads as false, which is then reported as a denial.
					val permissionGranted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
					handlePermissionResult(device, permissionGranted)
				}
				
				UsbManager.ACTION_USB_DEVICE_DETACHED -> notifyDetached()
				
				UsbManager.ACTION_USB_DEVICE_ATTACHED -> notifyAttached()
			}
		}
	}
	
	private fun handlePermissionResult(device: UsbDevice?, permissionGranted: Boolean) {
		// A null device counts as denied whatever the flag says; when a device is present, the
		// flag alone picks the callback.
		device?.apply {
			if (!permissionGranted) usbStatusListener.onDetach()
			else usbStatusListener.onInit()
		} ?: usbStatusListener.onDetach()
	}
	
	private fun notifyDetached() {
		usbStatusListener.onReset()
	}
	
	private fun notifyAttached() {
		usbStatusListener.onAttach()
	}
	
	fun register() {
		usbStatusListener.context.registerReceiver(receiver, intentFilter)
	}
	
	fun unregister() {
		usbStatusListener.context.unregisterReceiver(receiver)
	}
}
