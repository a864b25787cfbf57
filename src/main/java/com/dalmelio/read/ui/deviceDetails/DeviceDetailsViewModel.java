/*
 * Turns a SubjectData into DeviceDetailsListItem objects, one per DeviceData and in the same
 * order. setSubject stores the subject in subjectLiveData, and the constructor registers this view
 * model as an observer of that LiveData. Each subject change therefore reaches a, and a stores the
 * rebuilt list in devicesLiveData. The activity observes that list through getDevices. Re-setting
 * the same subject after editing its DeviceData is how the list gets refreshed.
 */
package com.dalmelio.read.ui.deviceDetails;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.dalmelio.read.adapters.DeviceDetailsListItem;
import com.dalmelio.read.models.DeviceData;
import com.dalmelio.read.models.SubjectData;
import com.dalmelio.read.ui.BaseViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class DeviceDetailsViewModel extends BaseViewModel implements Observer<SubjectData> {

   private final MutableLiveData<SubjectData> subjectLiveData = new MutableLiveData<>();
   private final MutableLiveData<List<DeviceDetailsListItem>> devicesLiveData = new MutableLiveData<>();


   public DeviceDetailsViewModel()
   {
      this.subjectLiveData.observeForever((Observer)this);
   }

   // Maps the subject's device data to list items whenever the subject changes
   @Override
   public void onChanged(SubjectData subject) {
      MutableLiveData<List<DeviceDetailsListItem>> devices = this.devicesLiveData;
      List<DeviceData> deviceDataList;
      List items;
      // A null subject or a null device list produces null rather than an empty list; the
      // activity's observer replaces it before passing the list on.
      if(subject != null && (deviceDataList = subject.getDeviceData()) != null) {
         Iterable<DeviceData> iterable = (Iterable)deviceDataList;
         Collection collection = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10)));
         for(DeviceData deviceData : iterable) {
            // Each item wraps its DeviceData, so the item's index matches the DeviceData index the
            // activity writes to.
            collection.add(new DeviceDetailsListItem(deviceData));
         }

         items = (List)collection;
      } else {
         items = null;
      }

      devices.postValue(items);
   }

   public final MutableLiveData<List<DeviceDetailsListItem>> getDevices() {
      return this.devicesLiveData;
   }

   public final void setSubject(SubjectData subjectData) {
      // Only non-null subjects are accepted here, so onChanged's null branch is reached only through other
      // paths.
      Intrinsics.checkParameterIsNotNull(subjectData, "subjectData");
      this.subjectLiveData.postValue(subjectData);
   }
}
