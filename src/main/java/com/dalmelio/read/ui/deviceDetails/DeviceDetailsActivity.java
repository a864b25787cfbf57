/*
 * Shows a subject's devices and switches one container between a device list fragment and a manual
 * data entry fragment, chosen by currentFragmentTag. onCreate sets the layout and then runs
 * setupViewModel. That method obtains DeviceDetailsViewModel from the injected factory and
 * forwards its device list to the DeviceListCallback registered through setListener. It then
 * pushes the intent's SubjectData into the view model, sets up the toolbar and shows the current
 * fragment. saveResult writes a manual result into the subject's DeviceData at the selected
 * device's index and re-sends the subject so the list is rebuilt. Back handling returns from
 * manual entry to the list, or else passes the subject to the history or measure screen.
 */
package com.dalmelio.read.ui.deviceDetails;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.dalmelio.read.R;
import com.dalmelio.read.ResourceIds;
import com.dalmelio.read.adapters.DeviceDetailsListItem;
import com.dalmelio.read.models.DeviceData;
import com.dalmelio.read.models.SubjectData;
import com.dalmelio.read.navigation.FragmentFactory;
import com.dalmelio.read.ui.BaseActivity;
import com.dalmelio.read.ui.deviceDetails.deviceList.DeviceDetailsListPresenter;
import com.dalmelio.read.ui.deviceDetails.deviceList.DeviceListCallback;
import com.dalmelio.read.ui.deviceDetails.manualDataEntry.ManualDataEntryCallback;
import com.dalmelio.read.ui.deviceDetails.manualDataEntry.ManualDataEntryPresenter;
import com.dalmelio.read.ui.history.HistoryActivity;
import com.dalmelio.read.ui.measure.MeasureActivity;

import java.util.HashMap;
import java.util.List;

public final class DeviceDetailsActivity extends BaseActivity implements DeviceDetailsListPresenter, ManualDataEntryPresenter {

   static final KProperty[] delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeviceDetailsActivity.class), "fragmentFactory", "getFragmentFactory()Lcom/dalmelio/read/factory/FragmentFactory;"))};
   public static final DeviceDetailsActivity.Companion Companion = new DeviceDetailsActivity.Companion((DefaultConstructorMarker)null);
   /**
    * Assigned through DeviceDetailsInjector.injectViewModelFactory; setupViewModel reads it during
    * onCreate, so injection has to happen before that.
    */
   public ViewModelProvider.Factory viewModelFactory;
   /**
    * Starts at the device list and is reset to it when backing out of manual entry;
    * showCurrentFragment uses it both to pick the fragment and as its tag.
    */
   private String currentFragmentTag = "DeviceDetailsListFragment";
   private DeviceDetailsViewModel viewModel;
   private final Lazy fragmentFactory$delegate;
   /**
    * Registered by the list fragment through setListener; until then, device updates from the
    * observer and loadDevices are dropped.
    */
   private DeviceListCallback fragmentListener;
   /**
    * Registered through setCallback; requestSelectedDevice does nothing while it is null.
    */
   private ManualDataEntryCallback manualEntryListener;
   /**
    * Read from the intent in setupViewModel; saveResult then changes its DeviceData in place.
    */
   private SubjectData subjectData;
   /**
    * Device that saveResult and requestSelectedDevice act on; while it is null, requestSelectedDevice does nothing.
    */
   private DeviceDetailsListItem selectedDevice;
   private HashMap viewCache;

   public DeviceDetailsActivity() {
      // Lazily builds the fragment factory on the support fragment manager
      final class FragmentFactoryProvider extends Lambda implements Function0 {
         FragmentFactoryProvider() {
            super(0);
         }

         @Override
         public Object invoke() {
            return create();
         }

         public final FragmentFactory create() {
            // Wrapped in a Lazy, so FragmentFactory is built on demand instead of when the
            // activity object is constructed.
            FragmentManager fragmentManager = DeviceDetailsActivity.this.getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
            return new FragmentFactory(fragmentManager);
         }
      }
      this.fragmentFactory$delegate = LazyKt.lazy((Function0)(new FragmentFactoryProvider()));
   }

   private final FragmentFactory getFragmentFactory() {
      Lazy lazy = this.fragmentFactory$delegate;
      KProperty property = delegatedProperties[0];
      return (FragmentFactory)lazy.getValue();
   }

   /**
    * Returns null when there is no intent, no extras or no subject under this key; every call
    * reads the extras afresh.
    */
   private final SubjectData getSubjectData() {
      Intent intent = this.getIntent();
      if(intent != null) {
         Bundle extras = intent.getExtras();
         if(extras != null) {
            return (SubjectData)extras.getParcelable("SUBJECT_DATA_ITEM_INTENT_KEY");
         }
      }

      return null;
   }

   /**
    * A missing intent or missing extras count as not history, so back navigation then uses
    * MeasureActivity.Companion.a.
    */
   private final boolean isHistory() {
      Intent intent = this.getIntent();
      boolean history = false;
      if(intent != null) {
         Bundle extras = intent.getExtras();
         if(extras != null) {
            history = extras.getBoolean("IS_HISTORY_INTENT_KEY");
         }
      }

      return history;
   }

   private final void setupViewModel() {
      FragmentActivity activity = (FragmentActivity)this;
      ViewModelProvider.Factory factory = this.viewModelFactory;
      if(factory == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
      }

      ViewModel model = ViewModelProviders.of(activity, factory).get(DeviceDetailsViewModel.class);
      Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(th…ilsViewModel::class.java)");
      this.viewModel = (DeviceDetailsViewModel)model;
      DeviceDetailsViewModel currentModel = this.viewModel;
      if(currentModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      // The observer hands each list to the registered list fragment; a null list is replaced by
      // CollectionsKt.emptyList() instead of passing null.
      currentModel.getDevices().observe((LifecycleOwner)this, (Observer)(new Observer<List<DeviceDetailsListItem>>() {
         @Override
         public void onChanged(List<DeviceDetailsListItem> devices) {
            DeviceListCallback listener = DeviceDetailsActivity.this.fragmentListener;
            if(listener != null) {
               if(devices == null) {
                  devices = (List)CollectionsKt.emptyList();
               }

               listener.onDevicesLoaded(devices);
            }

         }
      }));
      // The device list is built only once a subject is set; with no subject in the intent,
      // devices stays unset.
      this.subjectData = getSubjectData();
      SubjectData subject = this.subjectData;
      if(subject != null) {
         DeviceDetailsViewModel subjectModel = this.viewModel;
         if(subjectModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         }

         subjectModel.setSubject(subject);
      }

      // The title is the subject's last name, or empty when the subject or its last name is null;
      // it reads the intent again instead of using the cached subjectData.
      Toolbar toolbar = (Toolbar)this.findCachedView(ResourceIds.ViewIds.toolbar);
      SubjectData data = getSubjectData();
      CharSequence title;
      if(data == null || (title = (CharSequence)data.getLastName()) == null) {
         title = (CharSequence)"";
      }

      toolbar.setTitle(title);
      toolbar.setNavigationIcon(this.getDrawable(R.drawable.ic_arrow_back));
      this.setSupportActionBar((Toolbar)this.findCachedView(ResourceIds.ViewIds.toolbar));
      this.showCurrentFragment();
   }

   private final void showCurrentFragment() {
      FragmentFactory.FragmentInfo info = this.getFragmentFactory().createFragment(this.currentFragmentTag);
      if(info != null) {
         // Nothing is shown when the factory returns no info for the tag.
         this.showFragment(info.getFragment(), this.currentFragmentTag, R.id.container);
      }

   }

   @Override
   public void setListener(DeviceListCallback listener) {
      Intrinsics.checkParameterIsNotNull(listener, "listener");
      this.fragmentListener = listener;
   }

   // The tapped device becomes the one that manual entry shows and writes
   @Override
   public void selectDevice(DeviceDetailsListItem item) {
      this.selectedDevice = item;
      this.currentFragmentTag = "ManualDataEntryFragment";
      this.showCurrentFragment();
   }

   @Override
   public void setCallback(ManualDataEntryCallback listener) {
      Intrinsics.checkParameterIsNotNull(listener, "listener");
      this.manualEntryListener = listener;
   }

   @Override
   public void saveResult(String result) {
      Intrinsics.checkParameterIsNotNull(result, "result");
      DeviceDetailsViewModel model = this.viewModel;
      if(model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      List devices = (List)model.getDevices().getValue();
      Integer index;
      if(devices != null) {
         index = CollectionsKt.indexOf(devices, this.selectedDevice);
      } else {
         index = null;
      }

      // A null or negative index skips the write, but the subject is still re-sent and back
      // navigation still runs.
      if(index != null && index >= 0) {
         SubjectData subject = this.subjectData;
         if(subject != null) {
            List<DeviceData> deviceDataList = subject.getDeviceData();
            if(deviceDataList != null) {
               // The list item index is applied to the subject's DeviceData list; this holds
               // because the view model builds one item per DeviceData, in the same order.
               DeviceData deviceData = deviceDataList.get(index);
               if(deviceData != null) {
                  // Slot 0 always gets the result; for PicoFlux devices slot 1 gets the same text,
                  // so both slots then hold, for example, "12".
                  deviceData.getResult().set(0, result);
                  if(deviceData.isPicoFlux()) {
                     deviceData.getResult().set(1, result);
                  }

                  DeviceDetailsListItem device = this.selectedDevice;
                  // The MBus flag is copied from the selected list item, and set false when
                  // nothing is selected.
                  deviceData.setMBus(device != null ? device.isMBus() : false);
               }
            }
         }
      }

      // Re-setting the subject makes the view model rebuild the list items from the changed
      // DeviceData.
      SubjectData subject = this.subjectData;
      if(subject != null) {
         DeviceDetailsViewModel subjectModel = this.viewModel;
         if(subjectModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         }

         subjectModel.setSubject(subject);
      }

      this.hideKeyboard();
      // Goes through this class's onBackPressed, so while the manual entry tag is active it
      // returns to the list instead of leaving the screen.
      this.onBackPressed();
   }

   @Override
   public View findCachedView(int viewId)
   {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(viewId));
      // A null lookup is stored but treated as a miss, so findViewById runs again for ids not in
      // the layout.
      if(view == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(Integer.valueOf(viewId), view);
      }

      return view;
   }

   @Override
   public void loadDevices() {
      // Re-sends the current device list, with CollectionsKt.emptyList() in place of null, to the list
      // fragment; nothing happens until a listener is registered.
      DeviceListCallback listener = this.fragmentListener;
      if(listener != null) {
         DeviceDetailsViewModel model = this.viewModel;
         if(model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         }

         List devices = (List)model.getDevices().getValue();
         if(devices == null) {
            devices = (List)CollectionsKt.emptyList();
         }

         listener.onDevicesLoaded(devices);
      }

   }

   @Override
   public void requestSelectedDevice() {
      // Needs both a selected device and a registered manual entry callback; otherwise the call is
      // silently skipped.
      DeviceDetailsListItem device = this.selectedDevice;
      if(device != null) {
         ManualDataEntryCallback callback = this.manualEntryListener;
         if(callback != null) {
            callback.showDevice(device);
         }
      }

   }

   @Override
   public void onBackPressed() {
      // From manual entry, back only swaps the fragment back to the list and skips the default
      // back handling.
      if(Intrinsics.areEqual(this.currentFragmentTag, "ManualDataEntryFragment")) {
         this.currentFragmentTag = "DeviceDetailsListFragment";
         this.showCurrentFragment();
      } else {
         // The history flag picks which companion receives the subject; with no subject, only the
         // default back handling runs.
         if(this.isHistory()) {
            SubjectData subject = this.subjectData;
            if(subject != null) {
               HistoryActivity.Companion.createResultIntent(this, subject);
            }
         } else {
            SubjectData subject = this.subjectData;
            if(subject != null) {
               MeasureActivity.Companion.createResultIntent(this, subject);
            }
         }

         super.onBackPressed();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout has to be set before setupViewModel, which looks up the toolbar and shows a
      // fragment in R.id.container.
      this.setContentView(R.layout.activity_device_details);
      this.setupViewModel();
   }

   // The static form that Kotlin callers use, since they can't name the Companion field
   public static Intent newInstance(Context context, SubjectData item, boolean isHistory) {
      return Companion.createIntent(context, item, isHistory);
   }

   public static final class Companion {

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * item is stored without a null check, and isHistory decides which screen back navigation
       * leads to.
       */
      public final Intent createIntent(Context context, SubjectData item, boolean isHistory) {
         Intrinsics.checkParameterIsNotNull(context, "context");
         Intent intent = new Intent(context, DeviceDetailsActivity.class);
         intent.putExtra("SUBJECT_DATA_ITEM_INTENT_KEY", (Parcelable)item);
         Intent result = intent.putExtra("IS_HISTORY_INTENT_KEY", isHistory);
         Intrinsics.checkExpressionValueIsNotNull(result, "putExtra(IS_HISTORY_INTENT_KEY, isHistory)");
         Intrinsics.checkExpressionValueIsNotNull(result, "Intent(context, DeviceDe\u2026 isHistory)\n            }");
         return result;
      }
   }
}
