package com.dalmelio.read.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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
import com.dalmelio.read.database.AppDatabase;
import com.dalmelio.read.database.entity.HistoryItineraryEntity;
import com.dalmelio.read.database.entity.LocalItineraryEntity;
import com.dalmelio.read.di.DatabaseModule;
import com.dalmelio.read.ui.history.HistoryActivity;
import com.dalmelio.read.ui.login.LoginTest;
import com.dalmelio.read.ui.measure.MeasureActivity;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen, started behind the licence check as a signed-in run would reach it. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    public static void inBackground(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    @Test
    public void localisationListShowsStoredItineraryAndOpensIt() throws Exception {
        AppDatabase db = new DatabaseModule().provideAppDatabase((App) RuntimeEnvironment.getApplication());
        inBackground(() -> db.localItineraryHeadDao().insert(Collections.singletonList(
                new LocalItineraryEntity("7", "2026-12-01 10:00", "route.bin", "00"))));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.localisations_list);
        LoginTest.settle(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeasureActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("route.bin", ((LocalFileItem) started.getParcelableExtra("LOCAL_NAME_ID_KEY")).getFileName());
    }

    public static ActivityController<MainActivity> openFromDrawer(int itemId) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationView drawer = controller.get().findViewById(R.id.navigation_view);
        controller.get().onNavigationItemSelected(drawer.getMenu().findItem(itemId));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller;
    }

    static HistoryItineraryEntity historyItem(String id, int daysAgo) {
        return new HistoryItineraryEntity(id, "Town", "Street 1", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new java.util.Date(System.currentTimeMillis() - daysAgo * 86400000L)), "LOCAL_FILE", "route.bin", new byte[0]);
    }

    @Test
    public void historyListShowsRecentItemsAndOpensHistory() throws Exception {
        AppDatabase db = new DatabaseModule().provideAppDatabase((App) RuntimeEnvironment.getApplication());
        inBackground(() -> { db.localItineraryDao().insert(historyItem("9", 0)); db.localItineraryDao().insert(historyItem("8", 31)); });
        MainActivity activity = openFromDrawer(R.id.navigation_history_list).get();
        RecyclerView list = activity.findViewById(R.id.history_recycler_view);
        LoginTest.settle(() -> list.getChildCount() == 1);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPermissionAnswerIsReportedForThatPermissionAlone() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        java.util.List<String> told = new java.util.ArrayList<>();
        activity.onRequestPermissionsResult(1001, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        activity.showLocalisation(new com.dalmelio.read.ui.main.localisationList.LocalisationListener() {
            public void onLocalisationSelected(String permission) { told.add("granted " + permission); }
            public void onLocalisationDeleted(String permission) { told.add("denied " + permission); }
        });
        activity.applyPendingPermissionResult();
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
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(reader).setName("MBWBLUE 01");
        BluetoothDevice second = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(second).setName("MBWBLUE 02");
        shadowOf(adapter).setBondedDevices(new HashSet<>(java.util.Arrays.asList(reader, second)));
        ActivityController<MainActivity> main = openFromDrawer(R.id.navigation_readers);
        MainActivity activity = main.get();
        RecyclerView list = activity.findViewById(R.id.btdevices_recycler_view);
        LoginTest.settle(() -> list.getChildCount() == 2);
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
            java.util.function.Supplier<String> linked = () -> app.getBtConnectionState().getConnectedDevice() == null ? null
                    : app.getBtConnectionState().getConnectedDevice().getDevice().getAddress();
            LoginTest.settle(() -> mac.equals(linked.get()) && connected.contentEquals(status.getText()));
            assertEquals(mac, linked.get());
            assertEquals(connected, status.getText().toString());
        }
        // Leaving the screen before the bar hides again must not crash the app.
        main.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void settingsSaveTheDebugFlagBuildTheFeedbackMailAndKeepTheLanguage() {
        MainActivity activity = openFromDrawer(R.id.navigation_settings).get();
        android.support.v7.preference.PreferenceFragmentCompat settings = (android.support.v7.preference.PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentByTag("SettingsFragment");
        settings.findPreference(activity.getString(R.string.settings_key_debug)).performClick();
        assertEquals(true, PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.settings_key_debug), false));
        // Send feedback: the e-mail app is not here, so the chooser intent the code builds is the result.
        settings.findPreference(activity.getString(R.string.settings_key_send_feedback)).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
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
        assertEquals("English", settings.findPreference(activity.getString(R.string.settings_language_key)).getSummary().toString());
    }
}
