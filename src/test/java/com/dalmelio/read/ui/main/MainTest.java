/*
 * Runs MainActivity and the app's Bluetooth link code under Robolectric. Each test first seeds
 * what it needs: Room rows inserted off the main thread, granted permissions, an enabled GPS
 * provider, an enabled adapter or bonded devices. It then drives the screen through drawer items
 * and clicks, or drives GattConnection and BtConnectionManager directly. Finally it idles the main
 * looper or waits with LoginTest.settle before asserting on started intents, list rows or recorded
 * listener calls. The public static helpers inBackground and openFromDrawer are also used by
 * MeasureTest.
 */
package com.dalmelio.read.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.design.widget.NavigationView;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalmelio.read.App;
import com.dalmelio.read.R;
import com.dalmelio.read.adapters.LocalFileItem;
import com.dalmelio.read.base.BluetoothReceiver;
import com.dalmelio.read.base.BtConnectionManager;
import com.dalmelio.read.base.ReceiverListener;
import com.dalmelio.read.base.DeviceType;
import com.dalmelio.read.bluetooth.GattConnection;
import com.dalmelio.read.bluetooth.callback.ConnectionHandler;
import com.dalmelio.read.database.AppDatabase;
import com.dalmelio.read.database.entity.HistoryItineraryEntity;
import com.dalmelio.read.database.entity.LocalItineraryEntity;
import com.dalmelio.read.di.DatabaseModule;
import com.dalmelio.read.ui.history.HistoryActivity;
import com.dalmelio.read.ui.login.LoginTest;
import com.dalmelio.read.ui.measure.MeasureActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen, started behind the licence check as a signed-in run would reach it. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Runs work on a fresh thread and joins it, so the caller blocks until the work ends and its
     * writes are finished before the next step. An exception thrown inside work ends only that
     * thread and is not rethrown here, so a failed insert shows up later as a missing row, not at
     * this call.
     */
    public static void inBackground(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    @Test
    public void localisationListShowsStoredItineraryAndOpensIt() throws Exception {
        AppDatabase db = new DatabaseModule().provideAppDatabase((App) RuntimeEnvironment.getApplication());
        // The row is inserted before buildActivity, so the list's first load can already contain
        // it; its third field, "route.bin", is the file name checked at the end.
        inBackground(() -> db.localItineraryDao().insert(Collections.singletonList(
                new LocalItineraryEntity("7", "2026-12-01 10:00", "route.bin", "00"))));
        // setup() drives the activity through create, start and resume, so the list is attached
        // before it is looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.localisations_list);
        LoginTest.settle(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Robolectric records the intent the click started without launching it; this takes that
        // intent off the queue.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeasureActivity.class.getName(), started.getComponent().getClassName());
        // The row's LocalFileItem travels as a parcelable extra; its file name must be the one
        // stored at the insert.
        assertEquals("route.bin", ((LocalFileItem) started.getParcelableExtra("LOCAL_NAME_ID_KEY")).getFileName());
    }

    /**
     * Selects a drawer item the way a tap would, by passing the drawer menu's own item to
     * onNavigationItemSelected. It then idles the main looper so that work posted by the selection
     * has run before the caller looks for views. The controller is returned, not the activity, so
     * that a test can still drive the lifecycle, as the scan test does when it destroys the
     * screen.
     */
    public static ActivityController<MainActivity> openFromDrawer(int itemId) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationView drawer = controller.get().findViewById(R.id.navigation_view);
        controller.get().onNavigationItemSelected(drawer.getMenu().findItem(itemId));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Builds a history row dated daysAgo days before now, formatted as yyyy-MM-dd HH:mm. The long
     * literal keeps the product from overflowing: for 31 days it is 31 × 86400000 = 2,678,400,000
     * ms, above the int maximum of 2,147,483,647.
     */
    static HistoryItineraryEntity historyItem(String id, int daysAgo) {
        return new HistoryItineraryEntity(id, "Town", "Street 1", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new java.util.Date(System.currentTimeMillis() - daysAgo * 86400000L)), "LOCAL_FILE", "route.bin", new byte[0]);
    }

    @Test
    public void historyListShowsRecentItemsAndOpensHistory() throws Exception {
        AppDatabase db = new DatabaseModule().provideAppDatabase((App) RuntimeEnvironment.getApplication());
        // Two rows are stored, one from today ("9") and one from 31 days ago ("8"). The list is
        // expected to hold only one row, the recent one.
        inBackground(() -> { db.historyItineraryDao().insert(historyItem("9", 0)); db.historyItineraryDao().insert(historyItem("8", 31)); });
        MainActivity activity = openFromDrawer(R.id.navigation_history_list).get();
        RecyclerView list = activity.findViewById(R.id.history_recycler_view);
        LoginTest.settle(() -> list.getChildCount() == 1);
        // The count is asserted again after the wait, so a wait that ends without the condition
        // still fails here.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A permission answer that arrives before any listener is set is kept.
     * applyPendingPermissionResult then passes it to the listener set afterwards, and only for the
     * one permission named in that answer.
     */
    @Test
    public void aPermissionAnswerIsReportedForThatPermissionAlone() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        java.util.List<String> told = new java.util.ArrayList<>();
        // The answer comes before setPermissionListener, so nothing can receive it yet; it can
        // only reach the listener through the replay at the end.
        activity.onRequestPermissionsResult(1001, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        activity.setPermissionListener(new com.dalmelio.read.ui.main.localisationList.PermissionListener() {
            public void onPermissionGranted(String permission) { told.add("granted " + permission); }
            public void onPermissionDenied(String permission) { told.add("denied " + permission); }
        });
        activity.applyPendingPermissionResult();
        // Exactly one call is expected: a grant for READ_EXTERNAL_STORAGE, with no denial for any
        // other permission.
        assertEquals(Collections.singletonList("granted " + Manifest.permission.READ_EXTERNAL_STORAGE), told);
    }

    @Test
    @org.robolectric.annotation.Config(shadows = standin.BluetoothMeter.class)
    public void scanListsBondedReadersAndConnectsToOneThenTheOther() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Two bonded devices named MBWBLUE 01 and 02 are the readers the list should show, once
        // both are bonded at the next step; the wait below expects exactly two rows.
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(reader).setName("MBWBLUE 01");
        BluetoothDevice second = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(second).setName("MBWBLUE 02");
        shadowOf(adapter).setBondedDevices(new HashSet<>(java.util.Arrays.asList(reader, second)));
        ActivityController<MainActivity> main = openFromDrawer(R.id.navigation_readers);
        MainActivity activity = main.get();
        RecyclerView list = activity.findViewById(R.id.btdevices_recycler_view);
        LoginTest.settle(() -> list.getChildCount() == 2);
        // Finds the row whose btdevice_mac text equals the given address. It gives null if no such
        // row is laid out, so the click below would then fail with a NullPointerException rather
        // than click the wrong reader.
        java.util.function.Function<String, android.view.View> row = mac -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (mac.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.btdevice_mac)).getText())) return list.getChildAt(i);
            return null;
        };
        TextView status = activity.findViewById(R.id.btconnection_progress_title);
        String connected = activity.getString(R.string.receiver_connected);
        // The first reader, then the second: the link moves over to it.
        for (String mac : new String[]{"00:11:22:33:44:55", "00:11:22:33:44:66"}) {
            row.apply(mac).performClick();
            // Reads the address of the app-wide connected device, or null while none is connected.
            java.util.function.Supplier<String> linked = () -> app.getBtConnectionState().getConnectedDevice() == null ? null
                    : app.getBtConnectionState().getConnectedDevice().getDevice().getAddress();
            // Both the app state and the screen's status title must agree before asserting. On the
            // second pass this proves the link left the first reader for the second.
            LoginTest.settle(() -> mac.equals(linked.get()) && connected.contentEquals(status.getText()));
            assertEquals(mac, linked.get());
            assertEquals(connected, status.getText().toString());
        }
        // Leaving the screen before the bar hides again must not crash the app.
        main.pause().stop().destroy();
        // Two seconds of looper time pass after destroy, so delayed work posted for the progress
        // bar runs against a destroyed screen; the test passes if nothing throws.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /**
     * The shadowed device keeps every BluetoothGatt made for it, oldest first, so the last entry
     * is the newest link. With no link made, links.size() - 1 is -1 and get throws.
     */
    static BluetoothGatt lastLink(BluetoothReceiver receiver) {
        java.util.List<BluetoothGatt> links = shadowOf(receiver.getDevice()).getBluetoothGatts();
        return links.get(links.size() - 1);
    }

    @Test
    public void mb100LinkReportsEachLossOnceWithItsOwnReceiver() {
        shadowOf((App) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Two MB100 receivers with distinct addresses, so every report can be traced to its own
        // receiver.
        BluetoothReceiver first = new BluetoothReceiver(adapter.getRemoteDevice("00:11:22:33:44:01"), DeviceType.MB100, false, true, null);
        BluetoothReceiver second = new BluetoothReceiver(adapter.getRemoteDevice("00:11:22:33:44:02"), DeviceType.MB100, false, true, null);
        java.util.List<String> told = new java.util.ArrayList<>();
        // The handler records each connection as "connected <address>" and each loss as "lost
        // <address>", or "lost null" if a loss came without a receiver.
        GattConnection link = new GattConnection(new ConnectionHandler() {
            public void onConnected(BluetoothReceiver receiver) { told.add("connected " + receiver.getDevice().getAddress()); }
            public void onData(byte[] data) { }
            public void onDisconnected(BluetoothReceiver receiver) { told.add("lost " + (receiver == null ? null : receiver.getDevice().getAddress())); }
        });
        // One primary service with one notifying characteristic. That characteristic carries the
        // standard Client Characteristic Configuration descriptor, 0x2902, which GattConnection is
        // expected to write to enable notifications.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("00035b03-58e6-07dd-021a-08123a000300"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(UUID.fromString("00035b03-58e6-07dd-021a-08123a000301"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        data.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
        service.addCharacteristic(data);
        // A failed discovery, with the services still cached, loses the link.
        link.connect(RuntimeEnvironment.getApplication(), first);
        BluetoothGatt gatt = lastLink(first);
        // The link's callback is kept, then detached from the shadow. discoverServices therefore
        // cannot report by itself, and the test delivers the result by hand with a failure status.
        android.bluetooth.BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(null);
        shadowOf(gatt).addDiscoverableService(service);
        gatt.discoverServices();
        callback.onServicesDiscovered(gatt, BluetoothGatt.GATT_FAILURE);
        // Expected report so far: "lost 00:11:22:33:44:01", even though the service is cached on
        // the link.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // A loss that comes with a failed status is reported once.
        link.connect(RuntimeEnvironment.getApplication(), first);
        // A disconnect with a non-success status must add exactly one more "lost
        // 00:11:22:33:44:01".
        callback.onConnectionStateChange(lastLink(first), 133, BluetoothProfile.STATE_DISCONNECTED);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // A new link closes the one still open; its late report leaves the new link's handle in use.
        link.connect(RuntimeEnvironment.getApplication(), first);
        BluetoothGatt replaced = lastLink(first);
        link.connect(RuntimeEnvironment.getApplication(), second);
        assertTrue(shadowOf(replaced).isClosed());
        // A late disconnect for the closed link, sent through the same callback object. It must
        // still name the first receiver, and it must not take the second link's handle.
        callback.onConnectionStateChange(replaced, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        shadowOf(lastLink(second)).addDiscoverableService(service);
        lastLink(second).discoverServices();
        // Discovery on the second link ran with its callback attached and ended in the
        // notification-enable write to the descriptor, which shows the second link kept its own
        // handle.
        org.junit.Assert.assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(lastLink(second)).getLatestWrittenBytes());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // In order: the failed discovery, the failed status, the second reader's connection, and
        // then the closed link's late loss, which is reported once and names its own receiver.
        assertEquals(java.util.Arrays.asList("lost 00:11:22:33:44:01", "lost 00:11:22:33:44:01", "connected 00:11:22:33:44:02",
                "lost 00:11:22:33:44:01"), told);
    }

    @Test
    public void aNewAttemptOutlivesTheTimeoutOfTheAttemptBefore() {
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        java.util.List<BtConnectionManager.ConnectionState> states = new java.util.ArrayList<>();
        // The listener records only connection states, so any extra state from a stale timer would
        // show in the list.
        app.getBtConnectionState().attach(new ReceiverListener() {
            public void onReceiverFound(BluetoothReceiver receiver) { }
            public void onReceiverChanged(BluetoothReceiver receiver) { }
            public void onConnectionStateChanged(BtConnectionManager.ConnectionState state) { states.add(state); }
            public void onEnabledChecked() { }
            public void onBluetoothDisabled() { }
            public void onStatus(com.dalmelio.read.base.ReceiverStatus status) { }
            public void onLocationDisabled() { }
        });
        BluetoothReceiver reader = new BluetoothReceiver(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:03"), DeviceType.MB100, false, true, null);
        app.getBtConnectionState().connect(reader);
        // The first attempt fails at once; a second one starts 5 s later and is still connecting 21 s after the first.
        shadowOf(reader.getDevice()).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED);
        // Five seconds of looper time pass before the second connect; the further 16 seconds bring
        // the total to 21 s.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        app.getBtConnectionState().connect(reader);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16));
        // Exactly three states. A DISCONNECTED fired by a timer of the first attempt within those
        // 21 s would add a fourth.
        assertEquals(java.util.Arrays.asList(BtConnectionManager.ConnectionState.CONNECTING, BtConnectionManager.ConnectionState.DISCONNECTED,
                BtConnectionManager.ConnectionState.CONNECTING), states);
    }

    @Test
    public void settingsSaveTheDebugFlagBuildTheFeedbackMailAndKeepTheLanguage() {
        MainActivity activity = openFromDrawer(R.id.navigation_settings).get();
        android.support.v7.preference.PreferenceFragmentCompat settings = (android.support.v7.preference.PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentByTag("SettingsFragment");
        // The debug flag reads false when unset, so a single click must store true.
        settings.findPreference(activity.getString(R.string.settings_key_debug)).performClick();
        assertEquals(true, PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.settings_key_debug), false));
        // Send feedback: the e-mail app is not here, so the chooser intent the code builds is the result.
        settings.findPreference(activity.getString(R.string.settings_key_send_feedback)).performClick();
        // The started activity is a chooser; the mail intent itself rides in its EXTRA_INTENT
        // extra, as Intent.createChooser packages it.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address goes in EXTRA_EMAIL while the data is a bare "mailto:" URI.
        assertEquals("mailto:", String.valueOf(mail.getData()));
        assertEquals("info@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Language: Polski, then English; each choice restarts into settings, whose summary names it.
        for (int choice = 0; choice < 2; choice++) {
            settings.findPreference(activity.getString(R.string.settings_language_key)).performClick();
            shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
            activity = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            settings = (android.support.v7.preference.PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentByTag("SettingsFragment");
        }
        // The last choice, index 1, must be English.
        assertEquals("English", settings.findPreference(activity.getString(R.string.settings_language_key)).getSummary().toString());
    }
}
