/*
 * Drives a history readout screen that starts on a password fragment and switches to the measure
 * fragment once measure() accepts the password and loads subjects into HistoryViewModel. The item
 * being worked on comes from a static holder: Launcher.setSelectedItem fills it before the
 * activity starts; onDestroy clears it at finish. Results reach the view model by two routes: raw
 * telegrams in onDataReceived, and subjects that DeviceDetailsActivity returns under request code
 * 10 in onActivityResult. Observers registered in setupViews send view items and upload status
 * back to the attached MeasureFragmentView and to dialogs. submitReadout() saves the history and uploads
 * the collected measurements together with the stored e-mail address, asking for an address first
 * if none is stored.
 */
package com.dalmelio.read.ui.history;

import android.app.AlertDialog;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import kotlin.Lazy;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.Unit;

import com.dalmelio.read.R;
import com.dalmelio.read.ResourceIds;
import com.dalmelio.read.adapters.FlatListItem;
import com.dalmelio.read.adapters.HistoryListItem;
import com.dalmelio.read.navigation.FragmentFactory;
import com.dalmelio.read.mbus.vif.Telegram;
import com.dalmelio.read.models.DeviceData;
import com.dalmelio.read.models.DeviceDataContainer;
import com.dalmelio.read.models.SubjectData;
import com.dalmelio.read.network.NetworkErrorType;
import com.dalmelio.read.network.response.ReadoutResponse;
import com.dalmelio.read.repository.Resource;
import com.dalmelio.read.ui.BaseActivity;
import com.dalmelio.read.ui.deviceDetails.DeviceDetailsActivity;
import com.dalmelio.read.ui.measure.measureFragment.MeasureFragmentPresenter;
import com.dalmelio.read.ui.measure.measureFragment.MeasureFragmentView;
import com.dalmelio.read.ui.measure.password.MeasureRepository;
import com.dalmelio.read.ui.measure.password.MeasureResult;
import com.dalmelio.read.util.HexUtilsKt;
import com.dalmelio.read.util.ViewExtensionsKt;
import com.dalmelio.read.utils.EmailDialogs;
import com.dalmelio.read.utils.LanguageUtils;
import com.dalmelio.read.views.WaterProgressBar;

import java.util.HashMap;
import java.util.List;

/**
 * Serves both as the MeasureRepository that the password step calls and as the
 * MeasureFragmentPresenter that the measure fragment reports to.
 */
public final class HistoryActivity
        extends BaseActivity
        implements MeasureRepository, MeasureFragmentPresenter {
    static final KProperty[] delegates = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HistoryActivity.class), "fragmentFactory", "getFragmentFactory()Lcom/dalmelio/read/factory/FragmentFactory;"))};
    /**
     * Shared Launcher that callers use to build intents and to set the selected item before
     * starting this activity.
     */
    public static final HistoryActivity.Launcher Companion = new HistoryActivity.Launcher(null);
    /**
     * Must be assigned before onCreate runs, because onCreate passes it to ViewModelProviders to
     * obtain the HistoryViewModel.
     */
    public ViewModelProvider.Factory viewModelFactory;
    private HistoryViewModel viewModel;
    /**
     * Set only after measure() has loaded subjects without an exception; saveReadout() passes it to
     * saveHistory.
     */
    private String password;
    /**
     * Map from view id to view, created on the first findCachedView call.
     */
    private HashMap viewCache;
    /**
     * Built in the constructor from FragmentFactoryInitializer; getFragmentFactory obtains the
     * FragmentFactory through its a() call.
     */
    private final Lazy fragmentFactory$delegate;
    /**
     * Starts as "MeasurePasswordFragment" and becomes "MeasureFragment" after a successful
     * measure(); showCurrentFragment and onBackPressed both branch on it.
     */
    private String currentFragmentTag;
    /**
     * Stays null until the measure fragment registers itself through setView, so every use of it
     * checks for null first.
     */
    private MeasureFragmentView measureFragment;

    private final FragmentFactory getFragmentFactory() {
        Lazy lazy = this.fragmentFactory$delegate;
        KProperty property = delegates[0];
        return (FragmentFactory) lazy.getValue();
    }

    /**
     * Needs the layout and viewModel already in place, so onCreate calls it last.
     */
    private final void setupViews() {
        Toolbar toolbar = (Toolbar) this.findCachedView(ResourceIds.ViewIds.toolbar);
        HistoryListItem selectedItem = this.getSelectedItem();
        // With no selected item the title is null, so the toolbar shows no title.
        toolbar.setTitle((CharSequence) (selectedItem != null ? selectedItem.getName() : null));
        toolbar.setNavigationIcon(this.getDrawable(R.drawable.ic_arrow_back));
        this.setSupportActionBar((Toolbar) this.findCachedView(ResourceIds.ViewIds.toolbar));
        this.showCurrentFragment();
        HistoryViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Each new item list is shown as results, with an empty list when the value is null, and
        // then the pending and result counts are shown next to them.
        android.arch.lifecycle.MutableLiveData<List<FlatListItem>> viewItems = model.getViewItemsLiveData();
        LifecycleOwner owner = (LifecycleOwner) this;
        viewItems.observe(owner, (Observer) (new Observer() {
            @Override
            public void onChanged(Object value) {
                this.onItemsChanged((List) value);
            }

            public final void onItemsChanged(List<FlatListItem> items) {
                MeasureFragmentView fragmentView = HistoryActivity.this.measureFragment;
                if (fragmentView != null) {
                    fragmentView.showResults(items != null ? (List) items : (List) kotlin.collections.CollectionsKt.emptyList());
                }

                MeasureFragmentView valuesView = HistoryActivity.this.measureFragment;
                if (valuesView != null) {
                    HistoryViewModel activityModel = HistoryActivity.this.viewModel;
                    valuesView.showValues(activityModel.getPendingCount(), activityModel.getResultCount());
                }

            }
        }));
        model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // Dispatches on the resource status. Status 1 shows the outcome dialog, status 2 shows an
        // error dialog, status 3 shows the progress bar, and a null resource or status, or any
        // other value, changes nothing.
        model.getResultLiveData().observe(owner, (Observer) new Observer<Resource<ReadoutResponse>>() {
            @Override
            public final void onChanged(Resource<ReadoutResponse> it) {
                Integer status = it != null ? it.getStatus() : null;
                if (status != null) {
                    int statusValue = status;
                    if (statusValue == 1) {
                        // The title depends on whether the response success field equals 1. The
                        // message is the response message followed by a line with the
                        // readout-saved text.
                        HistoryActivity.this.showAlert(HistoryActivity.this.getString(it.getData() != null && it.getData().getSuccess() == 1 ? R.string.readout_response_success_dialog_title : R.string.readout_response_failure_dialog_title), (it.getData() != null ? it.getData().getMessage() : null) + "\n" + HistoryActivity.this.getString(R.string.readout_saved));
                        MeasureFragmentView fragmentView = HistoryActivity.this.measureFragment;
                        if (fragmentView != null) {
                            // The measuring flag is set from the same success test used for the
                            // dialog title.
                            fragmentView.setMeasuring(it.getData() != null && it.getData().getSuccess() == 1);
                        }

                        WaterProgressBar progressBar = (WaterProgressBar) HistoryActivity.this.findCachedView(ResourceIds.ViewIds.history_progress_bar);
                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "history_progress_bar");
                        ViewExtensionsKt.hide((View) progressBar);
                        return;
                    }
                }

                if (status != null && status == 2) {
                    // A Connection or Timeout error type is replaced by its localized text; any
                    // other type, or none, shows the resource's own message.
                    HistoryActivity.this.showAlert(HistoryActivity.this.getString(R.string.readout_response_failure_dialog_title), it.getErrorType() != null ? (it.getErrorType() == NetworkErrorType.Connection ? HistoryActivity.this.getString(R.string.connection_error) : (it.getErrorType() == NetworkErrorType.Timeout ? HistoryActivity.this.getString(R.string.timeout_error) : it.getMessage())) : it.getMessage());
                    WaterProgressBar progressBar = (WaterProgressBar) HistoryActivity.this.findCachedView(ResourceIds.ViewIds.history_progress_bar);
                    Intrinsics.checkExpressionValueIsNotNull(progressBar, "history_progress_bar");
                    ViewExtensionsKt.hide((View) progressBar);
                } else if (status == null) {
                    return;
                } else if (status == 3) {
                    WaterProgressBar progressBar = (WaterProgressBar) HistoryActivity.this.findCachedView(ResourceIds.ViewIds.history_progress_bar);
                    Intrinsics.checkExpressionValueIsNotNull(progressBar, "history_progress_bar");
                    ViewExtensionsKt.show((View) progressBar);
                }

            }
        });
    }

    /**
     * Returns null when no item was set before launch or after onDestroy has cleared the holder.
     */
    private final HistoryListItem getSelectedItem() {
        return HistoryActivity.Launcher.SelectedItemHolder.INSTANCE.getSelectedItem();
    }

    /**
     * If the factory finds no fragment for the current tag, the container keeps its present
     * content.
     */
    private final void showCurrentFragment() {
        FragmentFactory.FragmentInfo fragmentInfo = this.getFragmentFactory().createFragment(this.currentFragmentTag);
        if (fragmentInfo != null) {
            this.showFragment(fragmentInfo.getFragment(), this.currentFragmentTag, R.id.container);
        }

    }

    /**
     * The tag must change before showCurrentFragment, because that method reads the field to
     * choose the fragment.
     */
    private final void showMeasureFragment() {
        this.currentFragmentTag = "MeasureFragment";
        this.showCurrentFragment();
    }

    /**
     * Used when no e-mail is stored. The dialog runs sendReadout through SendReadoutReference once
     * an address has been entered. It always returns true.
     */
    private final boolean requestSendReadout() {
        // Reference to sendReadout, run once an e-mail address has been entered.
        final class SendReadoutReference extends FunctionReference implements kotlin.jvm.functions.Function0 {
            SendReadoutReference(HistoryActivity activity) {
                super(0, activity);
            }

            @Override
            public Object invoke() {
                callSendReadout();
                return Unit.INSTANCE;
            }

            public final void callSendReadout() {
                ((HistoryActivity) receiver).sendReadout();
            }

            @Override
            public final kotlin.reflect.KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(HistoryActivity.class);
            }

            @Override
            public final String getName() {
                return "sendReadout";
            }

            @Override
            public final String getSignature() {
                return "sendReadout()V";
            }
        }
        EmailDialogs.INSTANCE.showEmailDialog((Context) this, new SendReadoutReference(this));
        return true;
    }

    /**
     * Calls saveReadout() first, so the history is saved, or an error toast is shown, before anything is
     * uploaded.
     */
    private final void sendReadout() {
        this.saveReadout();
        HistoryViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // When the subjects LiveData has no value yet, nothing is uploaded and no dialog is shown.
        List<SubjectData> subjects = (List) model.getSubjectsLiveData().getValue();
        if (subjects != null) {
            // Reads the address fresh from preferences, so an address just entered through the
            // e-mail dialog is the one used.
            String email = PreferenceManager.getDefaultSharedPreferences((Context) this).getString(this.getString(R.string.settings_key_email), "");
            Intrinsics.checkExpressionValueIsNotNull(email, "PreferenceManager.getDef\u2026 \"\"\n                    )");
            DeviceDataContainer container = this.buildContainer(subjects, email);
            if (container != null) {
                // A container with no measurements shows the failure dialog instead of being
                // uploaded.
                if (container.getMeasurements().isEmpty()) {
                    this.showFailureDialog();
                    return;
                }

                model = this.viewModel;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                }

                model.uploadDeviceData(container);
            }
        }

    }

    private final void showFailureDialog() {
        (new AlertDialog.Builder((Context) this)).setIcon(R.drawable.ic_error).setTitle(R.string.readout_response_failure_dialog_title).setMessage(R.string.manual_readout_error).setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) ErrorDialogOkListener.INSTANCE).show();
    }

    /**
     * The id and name come from the selected item, with "" when the item or the field is null. The
     * language is the one persisted by LanguageUtils.
     */
    private final DeviceDataContainer buildContainer(List<SubjectData> subjects, String email) {
        HistoryListItem idItem = this.getSelectedItem();
        String id;
        if (idItem == null || (id = idItem.getId()) == null) {
            id = "";
        }
        HistoryListItem nameItem = this.getSelectedItem();
        String name;
        if (nameItem == null || (name = nameItem.getName()) == null) {
            name = "";
        }
        String language = LanguageUtils.INSTANCE.getPersistedData((Context) this);
        Intrinsics.checkExpressionValueIsNotNull(language, "LanguageUtils.getPersistedData(this)");
        return new DeviceDataContainer(subjects, email, id, name, language);
    }

    private final void showAlert(String title, String message) {
        (new AlertDialog.Builder((Context) this)).setTitle((CharSequence) title).setMessage((CharSequence) message).setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) MessageDialogOkListener.INSTANCE).show();
    }

    /**
     * Goes back directly only while an attached measure fragment reports that it is connected; in
     * every other case, including no fragment at all, the user must confirm leaving.
     */
    private final void handleBack() {
        if (this.measureFragment != null && this.measureFragment.isConnected()) {
            super.onBackPressed();
        } else {
            this.showExitDialog();
        }

    }

    private final void showExitDialog() {
        (new AlertDialog.Builder((Context) this)).setIcon(R.drawable.ic_error).setTitle(R.string.data_dialog_title).setMessage(R.string.data_dialog_message).setPositiveButton(R.string.data_dialog_positive, (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // Calls the superclass directly, so confirming does not re-enter this class's
                // onBackPressed and show the dialog again.
                HistoryActivity.super.onBackPressed();
            }
        })).setNegativeButton(R.string.data_dialog_negative, (DialogInterface.OnClickListener) DataDialogNegativeListener.INSTANCE).show();
    }

    /**
     * Always reports true, whatever state the screen is in.
     */
    @Override
    public boolean isMeasuring() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 matches the request from openSubject. The result code is not checked; only the
        // presence of data and the subject extra that Launcher.createResultIntent stores decide.
        if (requestCode == 10 && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                SubjectData subject = (SubjectData) extras.getParcelable("SUBJECT_ITEM_ID_KEY");
                if (subject != null) {
                    List<DeviceData> deviceDataList = subject.getDeviceData();
                    if (deviceDataList != null) {
                        // Every result string of every device is written back with its position.
                        // For example, results ["A", "B"] give two updates, with index 0 and then
                        // index 1.
                        for (DeviceData deviceData : deviceDataList) {
                            Iterable<String> results = (Iterable) deviceData.getResult();
                            int index = 0;
                            for (Object element : results) {
                                int nextIndex = index + 1;
                                String result = (String) element;
                                HistoryViewModel model = this.viewModel;
                                if (model == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                }

                                model.updateDeviceResult(deviceData.getId(), result, deviceData.isMBus(), index);
                                index = nextIndex;
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Only the "MeasureFragment" tag goes through handleBack. The
        // password fragment uses the normal back behaviour.
        if (this.currentFragmentTag.equals("MeasureFragment")) {
            this.handleBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public MeasureResult measure(String password) {
        Intrinsics.checkParameterIsNotNull(password, "password");

        try {
            // Without a selected item, the answer is the wrong-password result, and loadSubjects
            // is never called.
            if (this.getSelectedItem() == null) {
                String message = this.getString(R.string.measure_password_wrong);
                Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.measure_password_wrong)");
                return new MeasureResult(false, message);
            }

            HistoryViewModel model = this.viewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            HistoryListItem selectedItem = this.getSelectedItem();
            if (selectedItem == null) {
                Intrinsics.throwNpe();
            }

            model.loadSubjects(password, selectedItem.getSubjectDataEncodedString());
        } catch (Exception exception) {
            String message = this.getString(R.string.measure_password_wrong);
            Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.measure_password_wrong)");
            return new MeasureResult(false, message);
        }

        // Stored only after the load succeeded, so saveReadout() saves history with the password that was
        // accepted.
        this.password = password;
        this.showMeasureFragment();
        return new MeasureResult(true, (String) null, 2, null);
    }

    // Result index used for a telegram of the given length.
    private final int toFlag(int length) {
        // For example, an 81-byte telegram gives index 1, and a telegram of any other length,
        // including 0, gives index 0.
        return length == 81 ? 1 : 0;
    }

    @Override
    public void onDataReceived(Telegram wmmsg, byte[] bytes) {
        Intrinsics.checkParameterIsNotNull(wmmsg, "wmmsg");
        Intrinsics.checkParameterIsNotNull(bytes, "bytes");
        HistoryViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        String deviceId = wmmsg.meterId.toString();
        Intrinsics.checkExpressionValueIsNotNull(deviceId, "wmmsg.deviceId.toString()");
        // The telegram bytes are stored as a hex string against the telegram's device id, with the
        // M-Bus flag always true and the index chosen from the byte length.
        model.updateDeviceResult(deviceId, HexUtilsKt.toHexString(bytes, (String) null, 1, (Object) null), true, this.toFlag(bytes.length));
    }

    @Override
    public void setView(MeasureFragmentView listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.measureFragment = listener;
    }

    /**
     * When findViewById returns null, the lookup repeats on the next call, because a stored null
     * reads back as a missing entry.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void openSubject(int position) {
        HistoryViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // A position with no subject does nothing. Otherwise DeviceDetailsActivity opens under
        // request code 10, and its result comes back through onActivityResult.
        if (model.findSubject(position) != null) {
            DeviceDetailsActivity.Companion companion = DeviceDetailsActivity.Companion;
            Context context = (Context) this;
            HistoryViewModel subjectModel = this.viewModel;
            if (subjectModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            this.startActivityForResult(companion.createIntent(context, subjectModel.findSubject(position), true), 10);
        }

    }

    @Override
    public void submitReadout() {
        String email = PreferenceManager.getDefaultSharedPreferences((Context) this).getString(this.getString(R.string.settings_key_email), "");
        Intrinsics.checkExpressionValueIsNotNull(email, "PreferenceManager.getDef\u2026         \"\"\n            )");
        // An empty stored address goes through the e-mail dialog first; any stored address sends
        // at once.
        if (((CharSequence) email).length() == 0) {
            this.requestSendReadout();
        } else {
            this.sendReadout();
        }

    }

    @Override
    public void refreshResults() {
        MeasureFragmentView fragmentView = this.measureFragment;
        if (fragmentView != null) {
            HistoryViewModel model = this.viewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            List items = (List) model.getViewItemsLiveData().getValue();
            fragmentView.showResults(items != null ? (List) items : (List) kotlin.collections.CollectionsKt.emptyList());
        }

    }

    @Override
    public int getReceivedCount() {
        HistoryViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        int resultCount = model.getResultCount();
        return resultCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, because findCachedView looks up the toolbar
        // and progress bar inside it.
        this.setContentView(R.layout.activity_history);
        FragmentActivity activity = (FragmentActivity) this;
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        }

        ViewModel provided = ViewModelProviders.of(activity, factory).get(HistoryViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(provided, "ViewModelProviders.of(th\u2026oryViewModel::class.java)");
        this.viewModel = (HistoryViewModel) provided;
        this.setupViews();
    }

    @Override
    public void saveReadout() {
        // Without a selected item, the screen shows a toast and saves nothing.
        if (this.getSelectedItem() == null) {
            Toast.makeText((Context) this, (CharSequence) "Error in item intent!", Toast.LENGTH_SHORT).show();
        } else {
            HistoryViewModel model = this.viewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            HistoryListItem selectedItem = this.getSelectedItem();
            if (selectedItem == null) {
                Intrinsics.throwNpe();
            }

            String currentPassword = this.password;
            if (currentPassword == null) {
                Intrinsics.throwUninitializedPropertyAccessException("password");
            }

            // Saves the selected item with the password accepted earlier by measure().
            model.saveHistory(selectedItem, currentPassword);
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the static holder when the screen is left, so from here on getSelectedItem returns
        // null until Launcher sets an item again; a recreated screen keeps its item.
        if (this.isFinishing()) {
            HistoryActivity.Launcher.SelectedItemHolder.INSTANCE.clearSelectedItem();
        }
        super.onDestroy();
    }

    public HistoryActivity() {
        // The screen starts on the password fragment. The factory initializer asks for the support
        // fragment manager only when its invoke() is called.
        this.currentFragmentTag = "MeasurePasswordFragment";
        final class FragmentFactoryInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
            FragmentFactoryInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                return createFragmentFactory();
            }

            public final FragmentFactory createFragmentFactory() {
                FragmentManager fragmentManager = HistoryActivity.this.getSupportFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
                return new FragmentFactory(fragmentManager);
            }
        }
        this.fragmentFactory$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new FragmentFactoryInitializer());
    }

    public static final class Launcher {
        public final Intent createIntent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new Intent(context, HistoryActivity.class);
        }

        /**
         * Sets RESULT_OK on the given activity, with the subject stored under the key that
         * onActivityResult reads, and also returns that intent.
         */
        public final Intent createResultIntent(DeviceDetailsActivity activity, SubjectData subjectData) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(subjectData, "subjectData");
            Intent intent = new Intent();
            intent.putExtra("SUBJECT_ITEM_ID_KEY", (Parcelable) subjectData);
            activity.setResult(android.app.Activity.RESULT_OK, intent);
            return intent;
        }

        /**
         * Must be called before the activity starts, because setupViews, measure and saveReadout all read
         * the holder.
         */
        public final void setSelectedItem(HistoryListItem historyListItem) {
            Intrinsics.checkParameterIsNotNull(historyListItem, "historyListItem");
            SelectedItemHolder.INSTANCE.setSelectedItem(historyListItem);
        }

        private Launcher() {
        }

        public Launcher(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this();
        }

        // Holds the history item chosen before the activity is started.
        private static final class SelectedItemHolder {
            /**
             * Static, so a single item is shared by every instance and the last call to
             * setSelectedItem wins.
             */
            private static HistoryListItem selectedItem;
            public static final HistoryActivity.Launcher.SelectedItemHolder INSTANCE = new HistoryActivity.Launcher.SelectedItemHolder();

            public final HistoryListItem getSelectedItem() {
                return selectedItem;
            }

            public final void setSelectedItem(HistoryListItem item) {
                selectedItem = item;
            }

            public final void clearSelectedItem() {
                selectedItem = (HistoryListItem) null;
            }
        }
    }
}
