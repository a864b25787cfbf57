/*
 * Main screen: a navigation drawer, one fragment container, and the runtime-permission flow for
 * reading external storage and for fine location. Drawer picks and an optional start tag from the
 * launch intent set currentFragmentTag, which showCurrentFragment turns into a fragment and a
 * toolbar title through the lazily built FragmentFactory. For permissions, requestReadStoragePermission
 * and requestLocationPermission choose between a rationale dialog and a blocked dialog, and the rationale
 * dialog's positive button makes the request. onRequestPermissionsResult only records the outcome,
 * and applyPendingPermissionResult later reports it to the registered PermissionListener. The
 * listener, the pending flag and the two grant flags are the state shared between these steps.
 */
package com.dalmelio.read.ui.main;

import android.Manifest;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalmelio.read.R;
import com.dalmelio.read.navigation.FragmentFactory;
import com.dalmelio.read.ui.BaseActivity;
import com.dalmelio.read.ui.main.localisationList.BluetoothPermissionManager;
import com.dalmelio.read.ui.main.localisationList.PermissionListener;
import com.dalmelio.read.ui.main.localisationList.PermissionManager;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

public final class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, BluetoothPermissionManager, PermissionManager {

    /**
     * Chooses which permission and preference key canRequestPermission checks.
     */
    public enum PermissionType { EXTERNAL_STORAGE, LOCALISATION }

    public static final Companion Companion = new Companion();

    /**
     * Built on first getValue, which happens in showCurrentFragment, so the fragment manager is
     * only read once the activity is being set up.
     */
    private final Lazy<FragmentFactory> fragmentFactory =
            LazyKt.lazy(() -> new FragmentFactory(getSupportFragmentManager()));

    private ActionBarDrawerToggle drawerToggle;
    private MainViewModel viewModel;
    /**
     * Starting fragment. A launch intent tagged "SettingsFragment" replaces it, and drawer
     * selections change it later.
     */
    private String currentFragmentTag = "LocalisationListFragment";
    /**
     * Receives permission outcomes. It is null until setPermissionListener sets it and again after
     * clearPermissionListener, and every call site skips it while null.
     */
    private PermissionListener permissionListener;

    /**
     * Set when a result for request 1001 or 1002 arrives, and cleared when
     * applyPendingPermissionResult forwards it, so each result is reported once. A grant flag is
     * null while its permission has no answer to report.
     */
    private boolean permissionResultPending = false;
    private Boolean readPermissionGranted = null;
    private Boolean localisationPermissionGranted = null;
    /**
     * Set by the first back press and reset 2000 ms later. A second press inside that window
     * finishes the activity.
     */
    private boolean backPressedOnce = false;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    @Inject
    public SharedPreferences sharedPreferences;

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes priority: the press only closes it and does not count toward the
        // double press.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            Snackbar.make(drawerLayout, R.string.click_again_to_close, Snackbar.LENGTH_LONG).show();
            // The Handler is created on the thread running onBackPressed. For example, presses at
            // 0 ms and 1500 ms exit, but presses at 0 ms and 2500 ms show the snackbar twice.
            new Handler().postDelayed(() -> backPressedOnce = false, 2000L);
        }
    }

    // The static form that Kotlin callers use, since they can't name the Companion field
    public static Intent newIntent(Context context, String tag) {
        return Companion.createIntent(context, tag);
    }

    public static final class Companion {

        private Companion() {
        }

        public final Intent createIntent(Context context, String tag) {
            Intent intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity to the front instead of stacking a new
            // copy, and NEW_TASK lets callers that are not activities start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Read back in setupNavigationDrawer. Only the value "SettingsFragment" changes the
            // starting screen.
            intent.putExtra("intent_tag_key", tag);
            return intent;
        }

        public final Intent createIntent(Context context) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Needs viewModelFactory to have been injected before this line. It must also run before
        // setupNavigationDrawer, which reads the user name from viewModel.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MainViewModel.class);

        setupNavigationDrawer();
    }

    private void setupNavigationDrawer() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Assigned here in onCreate because onPostCreate and onConfigurationChanged call
        // drawerToggle without a null check.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, (Toolbar) findViewById(R.id.toolbar),
                R.string.navigation_open_drawer, R.string.navigation_close_drawer);
        drawerLayout.addDrawerListener(drawerToggle);

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        ((TextView) navigationView.getHeaderView(0)
                .findViewById(R.id.navigation_header_tv)).setText(viewModel.getUserName());

        Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        // A missing intent or missing extras give null, and extras without the key give "".
        // Neither matches, so the default fragment stays.
        String tag = extras != null ? extras.getString("intent_tag_key", "") : null;
        if ("SettingsFragment".equals(tag)) {
            currentFragmentTag = "SettingsFragment";
            // Keeps the drawer's highlighted item in step with the fragment chosen from the
            // intent.
            navigationView.setCheckedItem(R.id.navigation_settings);
        }

        showCurrentFragment();
    }

    private FragmentFactory getFragmentFactory() {
        return fragmentFactory.getValue();
    }

    private void showCurrentFragment() {
        // A tag the factory does not know yields null, and then nothing is shown and the toolbar
        // keeps its previous title.
        FragmentFactory.FragmentInfo fragmentInfo = getFragmentFactory().createFragment(currentFragmentTag);

        if (fragmentInfo != null) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(getString(fragmentInfo.getTitleRes()));
            showFragment(fragmentInfo.getFragment(), currentFragmentTag, R.id.container);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the hamburger icon in line with the drawer state after the layout is restored.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // An item ID not in the switch leaves this null, so the drawer still closes but the
        // fragment stays.
        String wantedTag = null;
        switch (item.getItemId()) {
            case R.id.navigation_history_list:
                wantedTag = "HistoryListFragment";
                break;
            case R.id.navigation_place_list:
                wantedTag = "LocalisationListFragment";
                break;
            case R.id.navigation_readers:
                wantedTag = "BleReadersDiscoveryFragment";
                break;
            case R.id.navigation_settings:
                wantedTag = "SettingsFragment";
                break;
            default:
                break;
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);

        // Selecting the item already on screen does not rebuild its fragment.
        if (wantedTag != null && !wantedTag.equals(currentFragmentTag)) {
            currentFragmentTag = wantedTag;
            showCurrentFragment();
        }

        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001:
                // Only records the outcome here. Listener calls happen later in
                // applyPendingPermissionResult.
                permissionResultPending = true;
                // After the first answer, the preference is false, so canRequestPermission depends
                // only on the system's rationale check.
                sharedPreferences.edit().putBoolean("read_permission_pref_key", false).apply();
                // An empty grantResults, as when the request is interrupted, counts as denied.
                readPermissionGranted = grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                break;
            case 1002:
                permissionResultPending = true;
                sharedPreferences.edit().putBoolean("localisation_permission_pref_key", false).apply();
                localisationPermissionGranted = grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    // Forwards the permission results stored in onRequestPermissionsResult to the listener
    @Override
    protected void applyPendingPermissionResult() {
        // Each time this runs with a result pending, only the permissions answered since the last
        // run are reported. For example, after a storage grant the listener gets
        // onPermissionGranted for READ_EXTERNAL_STORAGE and nothing for ACCESS_FINE_LOCATION.
        super.applyPendingPermissionResult();
        if (permissionResultPending) {
            permissionResultPending = false;

            if (Boolean.TRUE.equals(readPermissionGranted)) {
                if (permissionListener != null) {
                    permissionListener.onPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            } else if (Boolean.FALSE.equals(readPermissionGranted)) {
                if (permissionListener != null) {
                    permissionListener.onPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }

            if (Boolean.TRUE.equals(localisationPermissionGranted)) {
                if (permissionListener != null) {
                    permissionListener.onPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            } else if (Boolean.FALSE.equals(localisationPermissionGranted)) {
                if (permissionListener != null) {
                    permissionListener.onPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
            readPermissionGranted = null;
            localisationPermissionGranted = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass, so request 1003 from the location-settings dialog gets
        // no handling here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void clearPermissionListener() {
        permissionListener = null;
    }

    @Override
    public boolean hasReadStoragePermission() {
        // Reports the current storage-read grant straight from the system, not from the cached
        // flag.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean hasLocationPermission() {
        // Reports the current fine-location grant straight from the system.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void showLocationDisabledDialog() {
        // The negative button only dismisses. The positive one opens the system location-source
        // settings with request code 1003.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.location_disabled_dialog_title))
                .setMessage(getString(R.string.location_disabled_dialog))
                .setNegativeButton(getString(R.string.permission_dialog_negative), LocationDisabledDismissListener.INSTANCE)
                .setPositiveButton(getString(R.string.permission_blocked_dialog_positive), (dialog, which) ->
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1003))
                .create().show();
    }

    @Override
    public void requestLocationPermission() {
        // True means the permission can still be requested. False means a dialog shows that only
        // dismisses and leads to no request.
        boolean shouldShowRationale = canRequestPermission(PermissionType.LOCALISATION);

        if (shouldShowRationale) {
            showLocalisationRationaleDialog();
        } else if (!shouldShowRationale) {
            showLocalisationPermissionBlockedDialog();
        }
    }

    @Override
    public void requestReadStoragePermission() {
        boolean shouldShowRationale = canRequestPermission(PermissionType.EXTERNAL_STORAGE);

        if (shouldShowRationale) {
            showReadStoragePermissionRationale();
        } else if (!shouldShowRationale) {
            showReadStoragePermissionBlockedDialog();
        }
    }

    //region Permission Handling Methods

    public final void requestLocalisationPermissionNow() {
        // The answer arrives in onRequestPermissionsResult under code 1002.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                1002);
    }

    public final void requestReadStoragePermissionNow() {
        // The answer arrives in onRequestPermissionsResult under code 1001.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                1001);
    }

    private boolean canRequestPermission(PermissionType type) {

        String permission;
        String prefKey;

        switch (type) {
            case EXTERNAL_STORAGE:
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                prefKey = "read_permission_pref_key";
                break;

            case LOCALISATION:
                permission = Manifest.permission.ACCESS_FINE_LOCATION;
                prefKey = "localisation_permission_pref_key";
                break;

            default:
                // Unreachable with the two current constants. A new PermissionType without its own
                // case would throw here.
                throw new NoWhenBranchMatchedException();
        }

        // The preference defaults to true, so before any answer the request is allowed. After an
        // answer, the preference is false and only the system's rationale flag decides. For
        // example, a first denial makes that flag true and the request is offered again, while a
        // denial with "don't ask again" makes it false and the blocked dialog appears.
        return ActivityCompat.shouldShowRequestPermissionRationale(this, permission) || sharedPreferences.getBoolean(prefKey, true);
    }

    private void showLocalisationRationaleDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.permission_localisation_dialog_title))
                .setMessage(getString(R.string.permission_localisation_dialog_message))
                .setNegativeButton(getString(R.string.permission_dialog_negative), (dialog, which) -> {
                    // Declining the explanation is reported like a denial.
                    if (permissionListener != null) {
                        permissionListener.onPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                })
                .setPositiveButton(getString(R.string.permission_dialog_possitive), (dialog, which) -> requestLocalisationPermissionNow())
                .create().show();
    }

    private void showReadStoragePermissionBlockedDialog() {
        // The blocked dialogs have only a dismiss button and do not request the permission.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.permission_blocked_dialog_title))
                .setMessage(getString(R.string.permission_blocked_dialog_message))
                .setPositiveButton(getString(R.string.permission_blocked_dialog_positive), PermissionBlockedDismissListener.INSTANCE)
                .create().show();
    }

    private void showLocalisationPermissionBlockedDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.permission_blocked_dialog_title))
                .setMessage(getString(R.string.permission_localisation_blocked_dialog_message))
                .setPositiveButton(getString(R.string.permission_blocked_dialog_positive), LocalisationBlockedDismissListener.INSTANCE)
                .create().show();
    }

    private void showReadStoragePermissionRationale() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.permission_dialog_title))
                .setMessage(getString(R.string.permission_dialog_message))
                .setNegativeButton(getString(R.string.permission_dialog_negative), (dialog, which) -> {
                    if (permissionListener != null) {
                        permissionListener.onPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                })
                .setPositiveButton(getString(R.string.permission_dialog_possitive), (dialog, which) -> requestReadStoragePermissionNow())
                .create().show();
    }

    //endregion
}
