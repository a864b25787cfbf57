/*
 * Finds a USB device whose vendor id matches the configured one, gets permission, opens it and
 * runs a ReaderThread whose TelegramDecoder passes decoded packets back to the UI. The device list
 * is rescanned on lifecycle and attach callbacks. startReading runs the open sequence, guarded by the
 * active flag so it happens once until onReset or stopReading clears it. A UsbStatusReceiver bound
 * to this controller is registered in resume and unregistered in pause. accept and send use the
 * endpoints of interface 0 under a shared lock, so one claim, transfer and release sequence never
 * interleaves with another.
 */
package com.dalmelio.read.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.dalmelio.read.observer.ReaderController;
import com.dalmelio.read.observer.ReaderView;
import com.dalmelio.read.mbus.vif.Telegram;
import com.dalmelio.read.receiver.LogQueue;
import com.dalmelio.read.receiver.PacketDispatcher;
import com.dalmelio.read.receiver.ReaderThread;
import com.dalmelio.read.receiver.TelegramDecoder;

import timber.log.Timber;

import java.util.Collection;
import java.util.HashMap;

public final class UsbReaderController implements ReaderController, UsbView.PacketListener, UsbView.UsbControllerCallbacks, ReaderThread.Source {
    public static final Companion companion = new Companion(null);

    /**
     * Set to true only in startReading, just before the device is opened. Cleared by onReset and
     * stopReading. While true, startReading does nothing.
     */
    private boolean active;

    /**
     * Always interface 0: endpoint lookup, claim and release all go through it.
     */
    private final UsbInterface getUsbInterface(UsbDevice device) {
        return device.getInterface(0);
    }

    /**
     * The receiver comes from the usbStatusReceiver holder built around UsbEventReceiverFactory,
     * which binds it to this controller as its callbacks.
     */
    private final UsbEventReceiver getUsbStatusReceiver() {
        Lazy lazy = this.usbStatusReceiver;
        KProperty property = properties[0];
        return (UsbEventReceiver) lazy.getValue();
    }

    /**
     * Called from startReading only after isReady has confirmed that device is set.
     */
    public final boolean hasPermission() {
        return this.usbManager.hasPermission(this.device);
    }

    /**
     * When no device has the vendor id, or the list is null, detachDevice clears device and tells
     * the UI that there is no device.
     */
    private final void attachDevice() {
        HashMap<String, UsbDevice> deviceList;
        Collection<UsbDevice> deviceMap;
        Object found = null;
        UsbDevice device = null;
        Iterable<UsbDevice> iterable = null;
        if ((deviceList = this.usbManager.getDeviceList()) != null) {
            deviceMap = deviceList.values();
            if (deviceMap != null) {
                iterable = deviceMap;
                // the last attached device with the configured vendor id wins
                for (Object item : iterable) {
                    if (((UsbDevice) item).getVendorId() == this.vendorId) {
                        found = item;
                    }
                }
                device = (UsbDevice) found;
            }
        }
        if (device != null) {
            this.device = device;
            this.ui.showDeviceFound();
        } else {
            this.detachDevice();
        }
    }

    private final void detachDevice() {
        this.device = null;
        this.ui.showNoDevice();
    }

    /**
     * Uses the same scan as attachDevice, but keeps the current device when nothing matches and
     * makes no UI call. startReading relies on it before deciding whether to open.
     */
    private final void updateDevice() {
        UsbDevice device = null;
        HashMap<String, UsbDevice> devices = this.usbManager.getDeviceList();
        if (devices != null) {
            Collection<UsbDevice> deviceList = devices.values();
            if (deviceList != null) {
                Iterable<UsbDevice> iterable = deviceList;
                for (Object element : iterable) {
                    if (((UsbDevice) element).getVendorId() == this.vendorId) {
                        device = (UsbDevice) element;
                    }
                }
            }
        }

        if (device != null) {
            this.device = device;
        }
    }

    /**
     * The decoder is given this controller as its listener, so decoded packets come back through
     * onPacket. It is added as a filter before the thread starts.
     */
    private final void initReader() {

        this.ttpHandler = new TelegramDecoder((UsbView.PacketListener) this);
        this.packetSource = new PacketDispatcher(1);
        this.writerQueue = new LogQueue(7);

        this.handler.addFilter(this.ttpHandler);
        this.handler.startThread();

        this.ui.onReaderReady();
    }

    /**
     * Only asks for permission. startReading opens the device on a later call, once hasPermission
     * returns true.
     */
    private final void requestUsbPermission() {
        this.usbManager.requestPermission(this.device, PendingIntent.getBroadcast(this.ui.getActivityContext(), 0, new Intent("com.android.recipes.USB_PERMISSION"), 0));
    }

    /**
     * Returns the first IN endpoint of interface 0. Returns null when no device is set or
     * interface 0 has no IN endpoint.
     */
    private final UsbEndpoint findInEndpoint() {
        if (this.device != null) {
            UsbInterface usbInterface = this.device.getInterface(0);
            Intrinsics.checkExpressionValueIsNotNull(usbInterface, "usbInterface");

            int count = usbInterface.getEndpointCount();

            for (int i = 0; i < count; i++) {
                UsbEndpoint endpointTmp = usbInterface.getEndpoint(i);
                Intrinsics.checkExpressionValueIsNotNull(endpointTmp, "usbInterface.getEndpoint(i)");

                if (endpointTmp.getDirection() == UsbConstants.USB_DIR_IN) {
                    return usbInterface.getEndpoint(i);
                }
            }
            Timber.w("No IN direction endpoint found");
            return null;
        }

        return null;
    }

    /**
     * Same search as findInEndpoint, but for the first OUT endpoint.
     */
    private final UsbEndpoint findOutEndpoint() {
        if (this.device != null) {
            UsbInterface usbInterface = getUsbInterface(this.device);
            Intrinsics.checkExpressionValueIsNotNull(usbInterface, "usbInterface");

            int count = usbInterface.getEndpointCount();
            for (int i = 0; i < count; i++) {
                UsbEndpoint endpointTmp = usbInterface.getEndpoint(i);
                Intrinsics.checkExpressionValueIsNotNull(endpointTmp, "usbInterface.getEndpoint(i)");

                if (endpointTmp.getDirection() == UsbConstants.USB_DIR_OUT) {
                    return usbInterface.getEndpoint(i);
                }
            }
            Timber.w("No OUT direction endpoint found");
            return null;
        }

        return null;
    }

    /**
     * Assigned by openDevice in startReading. accept and send do nothing while it is null.
     */
    private UsbDeviceConnection connection;
    private UsbDevice device;
    private final Lazy usbStatusReceiver = LazyKt.lazy((Function0) new UsbEventReceiverFactory());
    private final int vendorId;
    private UsbManager usbManager;
    /**
     * Shared by accept and send so their claim, transfer and release steps run one at a time.
     */
    private Object lock;
    /**
     * Built in the constructor with this controller as its Source. initReader starts the thread
     * and stopReading stops it.
     */
    private final ReaderThread handler;
    private PacketDispatcher packetSource;
    private LogQueue writerQueue;
    private TelegramDecoder ttpHandler;
    private final UsbView.UsbStatusView ui;

    static final KProperty[] properties = new KProperty[]{
            Reflection.property1(
                    new PropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(UsbReaderController.class), "usbStatusReceiver",
                            "getUsbStatusReceiver()Lcom/dalmelio/read/usb/UsbStatusReceiver;")
            )};


    /**
     * Keeps no reference to the view passed in.
     */
    @Override
    public void attach(ReaderView socketView) {
        Intrinsics.checkParameterIsNotNull(socketView, "listener");
    }

    /**
     * Reached from the TelegramDecoder installed in initReader, on the reader thread. Forwards the
     * raw bytes together with the decoded telegram to the UI on the main looper.
     */
    @Override
    public void onPacket(byte[] bytes, Telegram wmmsg) {
        Intrinsics.checkParameterIsNotNull(bytes, "bytes");
        Intrinsics.checkParameterIsNotNull(wmmsg, "wmmsg");

        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> this.ui.onFrame(bytes, wmmsg));
    }

    //CONSTRUCTOR

    public UsbReaderController(UsbManager manager, UsbView.UsbStatusView usbManagerUi, int vendorId) {
        Intrinsics.checkParameterIsNotNull(manager, "mUsbManager");
        Intrinsics.checkParameterIsNotNull(usbManagerUi, "usbManagerUi");

        this.usbManager = manager;
        this.ui = usbManagerUi;
        this.vendorId = vendorId;

        this.lock = new Object();

        this.handler = new ReaderThread(this);
    }

    /**
     * Sends over the first OUT endpoint, starting at offset 1, so byte 0 of buf is not sent: a
     * 10-byte buf sends bytes 1 to 9. The timeout of 0 waits without limit. The interface is
     * claimed with force before the transfer and released after it. Returns true only when an
     * endpoint was found and a device is still set.
     */
    @Override
    public boolean accept(byte[] buf) {
        boolean connected = false;
        if (this.connection != null) {

            synchronized (this.lock) {
                UsbEndpoint endpoint = this.findOutEndpoint();

                if (endpoint != null) {
                    this.connection.claimInterface(this.device != null ? getUsbInterface(this.device) : null, true);
                    this.connection.bulkTransfer(endpoint, buf, 1, buf.length - 1, 0);
                    this.connection.releaseInterface(this.device != null ? getUsbInterface(this.device) : null);
                    connected = isReady();

                }

            }
        }

        return connected;
    }

    /**
     * True exactly when a device is set; the connection is not checked.
     */
    @Override
    public boolean isReady() {
        boolean connected = false;
        if (this.device != null) {
            connected = true;
        }
        return connected;
    }

    /**
     * Mirrors accept, including the skipped byte 0 and the force claim, but transfers over the
     * first IN endpoint.
     */
    @Override
    public boolean send(byte[] buf) {
        Intrinsics.checkParameterIsNotNull(buf, "data");
        boolean connected = false;
        if (connection != null) {
            synchronized (this.lock) {
                UsbEndpoint endpoint = this.findInEndpoint();

                if (endpoint != null) {
                    this.connection.claimInterface(this.device != null ? getUsbInterface(this.device) : null, true);
                    this.connection.bulkTransfer(endpoint, buf, 1, buf.length - 1, 0);
                    this.connection.releaseInterface(this.device != null ? getUsbInterface(this.device) : null);
                    connected = isReady();

                }
            }

        }
        return connected;
    }

    @Override
    public void onInit() {
        this.ui.showDeviceReady();
    }

    @Override
    public void onDetach() {
        this.ui.hideDevice();
    }

    /**
     * Clears device and active so that the next startReading scans again and can reopen.
     */
    @Override
    public void onReset() {
        this.ui.onReaderLost();

        this.device = null;
        this.active = false;
    }

    /**
     * Shows the error state first, then rescans, which ends in either showDeviceFound or
     * showNoDevice.
     */
    @Override
    public void onAttach() {
        this.ui.showReadingInProgress();
        this.attachDevice();
    }

    @Override
    public Context getContext() {
        return this.ui.getActivityContext();
    }

    @Override
    public void pause() {
        this.getUsbStatusReceiver().unregister();
    }

    /**
     * Registers the status receiver and then rescans, so the UI shows the current device state.
     */
    @Override
    public void resume() {
        this.getUsbStatusReceiver().register();
        this.attachDevice();
    }

    @Override
    public boolean isActive() {
        boolean active = false;
        if (this.active) {
            active = true;
        }
        return active;
    }

    /**
     * Rescans, then: if already active, does nothing; with no matching device, shows not found;
     * without permission, requests it and stops; otherwise marks active, opens the connection and
     * starts the reader. Repeated calls move through these steps until one opens the device.
     */
    @Override
    public void startReading() {

        this.updateDevice();
        if (!this.active) {
            if (!this.isReady()) {
                this.ui.showNotFound();
            } else {
                if (!this.hasPermission()) {
                    this.requestUsbPermission();
                } else {
                    this.active = true;
                    this.connection = this.usbManager.openDevice(this.device);
                    this.initReader();
                }
            }
        }
    }

    /**
     * Stops the reader thread, clears active and closes the connection; startReading opens a new one.
     */
    @Override
    public void stopReading() {
        this.handler.stopThread();
        this.active = false;
        if (this.connection != null) {
            this.connection.close();
        }
    }

    @Override
    public void release() {
        Timber.i("Not implemented yet");
    }


    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Its a() returns create(), which builds a UsbStatusReceiver with the outer controller as its
     * callbacks.
     */
    private final class UsbEventReceiverFactory extends Lambda implements Function0 {
        UsbEventReceiverFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return this.create();
        }

        public final UsbEventReceiver create() {
            return new UsbEventReceiver((UsbView.UsbControllerCallbacks) UsbReaderController.this);
        }
    }
}
