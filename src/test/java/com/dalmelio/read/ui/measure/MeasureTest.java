package com.dalmelio.read.ui.measure;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.LocationManager;
import android.support.v7.preference.PreferenceManager;
import android.widget.EditText;

import com.dalmelio.read.App;
import com.dalmelio.read.R;
import com.dalmelio.read.adapters.LocalFileItem;
import com.dalmelio.read.adapters.ShowType;
import com.dalmelio.read.base.BluetoothReceiver;
import com.dalmelio.read.base.DeviceType;
import com.dalmelio.read.database.entity.LocalItineraryEntity;
import com.dalmelio.read.di.DatabaseModule;
import com.dalmelio.read.ui.login.LoginTest;
import com.dalmelio.read.ui.main.MainTest;
import com.dalmelio.read.util.HexUtilsKt;
import com.dalmelio.read.utils.AesCrypto;
import com.dalmelio.read.utils.HashUtils;
import com.sun.net.httpserver.HttpServer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowUsbManager;

import standin.BluetoothMeter;
import standin.StandInServer;
import standin.UsbReader;

/** A readout over Bluetooth or the USB reader: the meter's frame is decoded, matched to the itinerary and sent to analyze. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BluetoothMeter.class, UsbReader.class})
public class MeasureTest {

    // One address with one flat and one water device, D1. The reply expects this single device to
    // be matched by the one frame.
    static final String ITINERARY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><measure_list date=\"2026-12-25\">"
            + "<measures city=\"Town\"><address town=\"Town\" street=\"Main\" no=\"1\"><subject flat_no=\"1\">"
            + "<device id=\"D1\" addrRF=\"5678010000\" type=\"water\"/></subject></address></measures></measure_list>";

    /** ECM meter 12345678 (version 01, water), short header, one volume record. */
    static final byte[] FRAME = HexUtilsKt.hexToBytes("14446D14785634120107" + "7A01000000" + "041339300000");

    /** Opens the readout screen on a stored itinerary, unlocks it and starts the communication. */
    public static MeasureActivity startReadout(App app) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.settings_key_email), "reader@example.com").apply();
        // The itinerary is AES-encrypted under HashUtils' digest of "secret" and stored as hex.
        // Typing "secret" later is what must unlock it before the communication button appears.
        String file = HexUtilsKt.toHexString(AesCrypto.Companion.encryptString(ITINERARY,
                HashUtils.INSTANCE.digest("secret".getBytes())), "");
        // The row id "5" and the file name are the same as those of the LocalFileItem the intent
        // carries, so the screen opens this row.
        MainTest.inBackground(() -> new DatabaseModule().provideAppDatabase(app).localItineraryDao()
                .insert(Collections.singletonList(new LocalItineraryEntity("5", "2026-12-25 09:00", "route.bin", file))));
        MeasureActivity activity = Robolectric.buildActivity(MeasureActivity.class, MeasureActivity.Companion
                .createLocalIntent(app, new LocalFileItem("5", "2026-12-25 09:00", "route.bin", ShowType.VIEW)))
                .setup().get();
        // The condition never holds, so this waits the whole length of LoginTest.settle and lets
        // loads and posted work finish before the password is typed.
        LoginTest.settle(() -> false);
        ((EditText) activity.findViewById(R.id.measure_password_input)).setText("secret");
        activity.findViewById(R.id.measure_password_button).performClick();
        LoginTest.settle(() -> activity.findViewById(R.id.communication_controller_button) != null);
        activity.findViewById(R.id.communication_controller_button).performClick();
        LoginTest.settle(() -> false);
        return activity;
    }

    /** Sends the readout and checks the analyze stand-in's reply, computed from one received reading. */
    static void assertAnalysed(MeasureActivity activity) throws Exception {
        activity.findViewById(R.id.send_button).performClick();
        LoginTest.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("analysed"));
        AlertDialog reply = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(reply).getMessage()).startsWith("1 of 1 readouts analysed"));
    }

    @Test
    public void bluetoothReadoutIsDecodedMatchedAndAnalysed() throws Exception {
        HttpServer server = StandInServer.start(8080);
        try {
            App app = (App) org.robolectric.RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                    .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            shadowOf(adapter).setEnabled(true);
            // The meter thread reads frames on every pass, so the frame is set before connecting;
            // the connection then wait ensures the link exists before the screen opens.
            BluetoothMeter.frames = new byte[][]{FRAME};
            app.getBtConnectionState().connect(new BluetoothReceiver(
                    adapter.getRemoteDevice("00:11:22:33:44:55"), DeviceType.MBWBLUE, false, true, null));
            LoginTest.settle(() -> app.getBtConnectionState().getConnectedDevice() != null);
            assertAnalysed(startReadout(app));
            // The readout was also stored in the history table before the upload.
            int[] stored = new int[1];
            MainTest.inBackground(() -> {
                try (android.database.Cursor rows = new DatabaseModule().provideAppDatabase(app)
                        .query("SELECT * FROM HistoryItineraryEntity", null)) {
                    stored[0] = rows.getCount();
                }
            });
            org.junit.Assert.assertEquals(1, stored[0]);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void usbReadoutAsksPermissionThenIsDecodedMatchedAndAnalysed() throws Exception {
        HttpServer server = StandInServer.start(8080);
        try {
            App app = (App) org.robolectric.RuntimeEnvironment.getApplication();
            UsbReader.frames.add(FRAME);
            UsbDevice reader = UsbReader.device(Integer.parseInt(app.getString(R.string.settings_vendor_id)));
            ShadowUsbManager usb = shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE));
            // The device is added without permission first, so the screen must ask for it when the
            // communication starts.
            usb.addOrUpdateUsbDevice(reader, false);
            MeasureActivity activity = startReadout(app);
            // The system's permission dialog is not here: grant it and send its answer as the system does.
            usb.addOrUpdateUsbDevice(reader, true);
            // UsbManager's permission reply carries EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED;
            // here they go with the action "com.android.recipes.USB_PERMISSION".
            app.sendBroadcast(new Intent("com.android.recipes.USB_PERMISSION")
                    .putExtra(UsbManager.EXTRA_DEVICE, reader).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
            LoginTest.settle(() -> false);
            assertAnalysed(activity);
        } finally {
            server.stop(0);
        }
    }
}
