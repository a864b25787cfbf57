/*
 * Declares the callbacks between the USB controller and its screen: decoded packets, device events
 * from the status receiver, and the UI state changes for device found, ready, missing and hidden.
 */
package com.dalmelio.read.usb;

import android.content.Context;

import com.dalmelio.read.observer.ReaderView;
import com.dalmelio.read.mbus.vif.Telegram;

public interface UsbView {

    interface PacketListener {
        void onPacket(byte[] bytes, Telegram wmmsg);
    }

    interface UsbControllerCallbacks {
        void onInit();

        void onDetach();

        void onReset();

        void onAttach();

        Context getContext();
    }

    interface UsbStatusView extends ReaderView {
        void showDeviceFound();
        void showDeviceReady();
        void showNoDevice();
        void showNotFound();
        void hideDevice();
        Context getActivityContext();
    }
}
