/*
 * Runs a measurement screen that lists meter items sorted and filtered, counts received readings
 * against an expected total, and starts or stops reading through a USB communication provider. The
 * host activity, cast to ItineraryDataStore in onAttach, owns the data: onFrame passes matching
 * frames to it, and it reports back through showResults and showValues once setupViews has
 * attached this fragment as its view. Starting sets measuring, calls the provider and starts a
 * repeating timer. Stopping hides the error overlay, cancels the timer and tells the store to
 * save. setupViews must run before the listeners and lifecycle callbacks that use
 * communicationProvider, filtersTitle or the views.
 */
package com.dalmelio.read.ui.measure.measureFragment

import android.app.AlertDialog
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.support.transition.TransitionManager
import android.support.v7.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dalmelio.read.App
import com.dalmelio.read.R
import com.dalmelio.read.adapters.DeviceListAdapter
import com.dalmelio.read.adapters.DeviceListener
import com.dalmelio.read.adapters.FlatListItem
import com.dalmelio.read.ui.measure.measureFragment.MeasureFragmentPresenter as ItineraryDataStore
import com.dalmelio.read.usb.UsbView
import com.dalmelio.read.mbus.vif.Telegram
import com.dalmelio.read.observer.ReaderController
import com.dalmelio.read.observer.UsbController
import com.dalmelio.read.ui.BaseFragment
import com.dalmelio.read.util.showSnackbar
import com.dalmelio.read.utils.FlagPatterns.INSTANCE as FlagPatterns
import com.dalmelio.read.utils.filters.AllItemsFilter
import com.dalmelio.read.utils.filters.DifferentCountsFilter
import com.dalmelio.read.utils.filters.EmptyCountFilter
import com.dalmelio.read.utils.filters.EqualCountsFilter
import com.dalmelio.read.utils.filters.FlatListItemFilter
import com.dalmelio.read.utils.filters.NonZeroCountFilter
import com.dalmelio.read.utils.filters.NonZeroDifferentFilter
import com.dalmelio.read.utils.filters.ZeroOrEqualCountFilter
import timber.log.Timber
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dalmelio.read.views.EmptyStateRecyclerView
import java.util.Timer
import java.util.TimerTask

private val MeasureFragment.root get() = view!!.findViewById<ViewGroup>(R.id.root)!!
private val MeasureFragment.buttons_header get() = view!!.findViewById<LinearLayout>(R.id.buttons_header)!!
private val MeasureFragment.communication_controller_button get() = view!!.findViewById<Button>(R.id.communication_controller_button)!!
private val MeasureFragment.pause_button get() = view!!.findViewById<Button>(R.id.pause_button)!!
private val MeasureFragment.send_button get() = view!!.findViewById<Button>(R.id.send_button)!!
private val MeasureFragment.sort_button get() = view!!.findViewById<Button>(R.id.sort_button)!!
private val MeasureFragment.filter_button get() = view!!.findViewById<Button>(R.id.filter_button)!!
private val MeasureFragment.header_blur get() = view!!.findViewById<View>(R.id.header_blur)!!
private val MeasureFragment.measure_status get() = view!!.findViewById<TextView>(R.id.measure_status)!!
private val MeasureFragment.measure_status_shadow get() = view!!.findViewById<View>(R.id.measure_status_shadow)!!
private val MeasureFragment.number_of_received_data get() = view!!.findViewById<TextView>(R.id.number_of_received_data)!!
private val MeasureFragment.empty_state_view_measure_list get() = view!!.findViewById<TextView>(R.id.empty_state_view_measure_list)!!
private val MeasureFragment.devices_list get() = view!!.findViewById<EmptyStateRecyclerView>(R.id.devices_list)!!

/**
 * Acts as the dialog click target for sorting, the device list listener, the USB status view and
 * the store's view, so all of these callbacks share the counters and flags below.
 */
class MeasureFragment : BaseFragment(),
    DialogInterface.OnClickListener,
    DeviceListener,
    UsbView.UsbStatusView,
    MeasureFragmentView {

  /**
   * Must be set before onActivityCreated, because setupViews reads it to obtain the view model.
   */
  lateinit var viewModelFactory: ViewModelProvider.Factory

  private lateinit var viewModel: MeasureFragmentViewModel
  private lateinit var itineraryDataStore: ItineraryDataStore
  private lateinit var communicationProvider: ReaderController
  /**
   * Becomes false after a USB error and true again in startMeasurement; while false,
   * toggleCommunication only shows the disabled dialog.
   */
  private var communicationStarted = false
  private var measuring = false
  private var receivedCount = 0
  /**
   * Sum of allDevices over every item from the last showResults, counted before filtering.
   */
  private var expectedCount = 0
  /**
   * Cleared when a smaller or equal count arrives than the one already held, unless the full count
   * arrives while the store is measuring.
   */
  private var complete = false
  /**
   * Index picked in the sort dialog: 1 gives descending order and any other value gives ascending.
   */
  private var sortOption = 0
  private lateinit var filtersTitle: Array<String>
  private var pollTimer: Timer? = null
  private val devicesAdapter = DeviceListAdapter(emptyList(), this)
  private var scrollEnabled = true
  private var filterPredicate: FlatListItemFilter = AllItemsFilter()
  /**
   * Working copy of the three filter checkboxes, handed to the filter dialog and read back by
   * applyFilter.
   */
  private var filterSelection = BooleanArray(3)

  companion object Companion {
    fun create(): MeasureFragment {
      val fragment = MeasureFragment()
      return fragment
    }
  }

  /**
   * Sorts before filtering, so the adapter keeps the sorted order. expectedCount is taken from the
   * unfiltered items: with allDevices of 3 and 5 it is 8, whatever the filter hides.
   */
  override fun showResults(items: List<FlatListItem>) {
    val comparator =
      if (sortOption == 1) DescendingComparator<FlatListItem>()
      else AscendingComparator<FlatListItem>()
    val list = items.sortedWith(comparator)
    devicesAdapter.setItems(
        list.filter { filterPredicate.accepts(it) })
    expectedCount = items.sumBy {
      it.allDevices
    }
  }

  override fun setMeasuring(value: Boolean) {
    scrollEnabled = value
  }

  /**
   * The received == expected check uses the parameters, but the finishing check uses the
   * expectedCount field. For example, with expectedCount 10, a report of 10 ends communication and
   * shows the done dialog, while a report of 4 updates the text to 4 of 10. An expectedCount of 0
   * never finishes.
   */
  override fun showValues(received: Int, expected: Int) {
    if (received == expected) {
      complete = if (itineraryDataStore.isMeasuring()) true
      else complete and (receivedCount >= received)
    } else {
      complete = complete and (receivedCount >= received)
    }
    receivedCount = received
    if (receivedCount == expectedCount && expectedCount != 0) {
      finishCommunication()
    } else {
      updateReceivedCount()
    }
  }

  override fun onDeviceClick(item: FlatListItem) {
    // Selection is ignored while the provider is active, so a running read is not redirected.
    if (!communicationProvider.isActive()) itineraryDataStore.openSubject(item.id)
  }

  override fun onFrame(data: ByteArray, wmmsg: Telegram) {
    // Only frames whose manufacturer code equals one of these two strings reach the store. All
    // other frames are dropped here.
    if (wmmsg.manufacturer.code == "ECM" || wmmsg.manufacturer.code == "EFE") {
      itineraryDataStore.onDataReceived(wmmsg, data)
      Timber.i("Data received = [" + wmmsg.meterId + "]\n[" + wmmsg.describeHeader() + "]")
    }
  }

  override fun onReaderLost() {
    showErrorAndStop(R.string.device_detached)
  }

  override fun onReaderReady() {
    startMeasurement(true)
  }

  override fun showReadingInProgress() {
    header_blur.visibility = View.VISIBLE
    measure_status.visibility = View.VISIBLE
    measure_status_shadow.visibility = View.VISIBLE
    buttons_header.alpha = 0.5f
  }

  /**
   * True when the reading is complete or nothing has been received yet.
   */
  override fun isConnected(): Boolean = complete || receivedCount == 0

  override fun showDeviceFound() = startMeasurement(false)

  override fun showDeviceReady() = startMeasurement(true)

  override fun showNoDevice() {
  }

  override fun showNotFound() {
    showErrorAndStop(R.string.device_not_connected_error)
  }

  override fun hideDevice() {
    showMessageRes(R.string.device_permission_denied)
  }

  override fun getActivityContext(): Context {
    return requireContext()
  }

  /**
   * Fails at attach time with a clearer message if the host does not implement ItineraryDataStore,
   * because every data call goes through that cast.
   */
  override fun onAttach(context: Context?) {
    super.onAttach(context)
    try {
      itineraryDataStore = context as ItineraryDataStore
    } catch (e: ClassCastException) {
      throw ClassCastException("" + activity + " must implement ItineraryDataStore")
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setupViews()
    setupListeners()
  }

  /**
   * Does nothing when the current option is picked again. Otherwise it stores the index for
   * showResults, asks the store to reload and scrolls back to the top.
   */
  override fun onClick(dialog: DialogInterface?, which: Int) {
    if (sortOption != which) {
      sortOption = which
      itineraryDataStore.refreshResults()
      devices_list.scrollToPosition(0)
    }
    dialog?.dismiss()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_measure, container, false)
  }

  override fun onDestroyView() {
    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    super.onDestroyView()
  }

  override fun onDetach() {
    communicationProvider.release()
    super.onDetach()
  }

  override fun onPause() {
    super.onPause()
    stopPolling()
    communicationProvider.pause()
  }

  override fun onResume() {
    super.onResume()
    communicationProvider.attach(this)
    communicationProvider.resume()
    if (communicationProvider.isActive()) startPolling()
  }

  private fun finishCommunication() {
    stopCommunication()
    showDoneDialog()
  }

  private fun getFilterState(): BooleanArray {
    return filterPredicate.states
  }

  private fun showDoneDialog() {
    showMessageDialog(
        R.drawable.ic_button_start,
        R.string.dialog_communication_done_message,
        R.string.dialog_communication_done_title,
        R.string.dialog_communication_done_button)
  }

  private fun updateReceivedCount() {
    number_of_received_data.text =
        getString(R.string.number_of_received_values_format, receivedCount, expectedCount)
  }

  /**
   * A start request that comes while measuring is set and the provider is idle makes the same
   * provider call that toggleCommunication uses to begin a run.
   */
  private fun startMeasurement(start: Boolean) {
    communication_controller_button.setBackgroundResource(R.drawable.ic_button_start)
    communicationStarted = true
    if (measuring && start && !communicationProvider.isActive()) {
      communicationProvider.startReading()
    }
  }

  private fun setupListeners() {
    communication_controller_button.setOnClickListener { toggleCommunication() }
    pause_button.setOnClickListener { stopCommunication() }
    filter_button.setOnClickListener { showFilterDialog() }
    send_button.setOnClickListener { saveData() }
    sort_button.setOnClickListener { showSortDialog() }
  }

  private fun showSortDialog() {
    AlertDialog.Builder(context)
        .setTitle(R.string.sort_dialog_title)
        .setSingleChoiceItems(resources.getStringArray(R.array.sort_options), sortOption, this)
        .create()
        .show()
  }

  /**
   * The checks run in order: no communication, an empty set, all readings received, then a
   * provider that is already active. Only when all of them pass does a new run begin.
   */
  private fun toggleCommunication() {
    if (!communicationStarted) {
      showDisabledError()
      return
    }
    if (expectedCount == 0) {
      showEmptySetError()
      return
    }
    if (expectedCount == receivedCount) {
      showDoneDialog()
      return
    }
    if (communicationProvider.isActive()) {
      showReadingInProgress()
      return
    }
    measuring = true
    communicationProvider.startReading()
    startPolling()
  }

  private fun showEmptySetError() {
    showMessageDialog(
        R.drawable.ic_error,
        R.string.dialog_communication_empty_set_message,
        R.string.dialog_communication_empty_set_title,
        R.string.dialog_communication_empty_set_button)
  }

  private fun showDisabledError() {
    showMessageDialog(
        R.drawable.ic_error,
        R.string.dialog_communication_disabled_message,
        R.string.dialog_communication_disabled_title,
        R.string.dialog_communication_disabled_button)
  }

  /**
   * beginDelayedTransition must come before the visibility changes so that hiding the overlay set
   * by showReadingInProgress is animated. The header alpha goes back from 0.5 to 1.
   */
  private fun stopCommunication() {
    communicationProvider.stopReading()
    measuring = false
    TransitionManager.beginDelayedTransition(root)
    header_blur.visibility = View.GONE
    measure_status.visibility = View.GONE
    measure_status_shadow.visibility = View.GONE
    buttons_header.alpha = 1f
    stopPolling()
    itineraryDataStore.saveReadout()
  }

  // Runs the store's save routine right away and then every five minutes.
  private fun startPolling() {
    // The task runs on the Timer's own background thread, not on the main thread. Any exception
    // from creating or scheduling the timer is caught and passed on instead of thrown.
    try {
      pollTimer = Timer()
      pollTimer?.schedule(object : TimerTask() {
        override fun run() {
          itineraryDataStore.saveReadout()
        }
      }, 0L, 1000L * 60 * 5)
    } catch (e: Exception) {
      Timber.d(e)
    }
  }

  /**
   * A cancelled java.util.Timer cannot be scheduled again, so the reference is dropped and
   * startPolling creates a new one.
   */
  private fun stopPolling() {
    pollTimer?.cancel()
    pollTimer?.purge()
    pollTimer = null
  }

  private fun showFilterDialog() {
    // Copies the current filter state, so Cancel leaves the active filter unchanged. Only the
    // positive button replaces it.
    filterSelection = getFilterState().copyOf()
    AlertDialog.Builder(context)
        .setTitle(R.string.filter_title)
        .setMultiChoiceItems(filtersTitle, filterSelection, FilterChoiceListener)
        .setPositiveButton(R.string.filter_change) { _, _ -> applyFilter() }
        .setNegativeButton(R.string.filter_cancel) { _, _ -> }
        .show()
  }

  /**
   * The checkbox array must equal one of the FlagPatterns arrays exactly. Any combination that
   * matches none of them falls back to showing all items. The store reload then reapplies the
   * filter through showResults.
   */
  private fun applyFilter() {
    Timber.i(filterSelection.toString())
    filterPredicate = when {
      filterSelection.contentEquals(FlagPatterns.flagsAll) -> {
        Timber.i("AllFilter selected")
        AllItemsFilter()
      }
      filterSelection.contentEquals(FlagPatterns.flagsFirst) -> {
        Timber.i("FullReadFilter selected")
        EqualCountsFilter()
      }
      filterSelection.contentEquals(FlagPatterns.flagsLast) -> {
        Timber.i("NotReadFilter selected")
        EmptyCountFilter()
      }
      filterSelection.contentEquals(FlagPatterns.flagsMiddle) -> {
        Timber.i("PartReadFilter selected")
        NonZeroDifferentFilter()
      }
      filterSelection.contentEquals(FlagPatterns.flagsMiddleLast) -> {
        Timber.i("WithoutFullReadFilter selected")
        DifferentCountsFilter()
      }
      filterSelection.contentEquals(FlagPatterns.flagsAlternate) -> {
        Timber.i("WithoutPartReadFilter selected")
        ZeroOrEqualCountFilter()
      }
      filterSelection.contentEquals(FlagPatterns.flagsFirstTwo) -> {
        Timber.i("WithoutNoReadFilter selected")
        NonZeroCountFilter()
      }
      else -> AllItemsFilter()
    }
    itineraryDataStore.refreshResults()
  }

  /**
   * Needs at least one received reading. It then submits the readout and marks the reading complete,
   * so isConnected returns true.
   */
  private fun saveData() {
    if (receivedCount == 0) {
      showNoDataError()
      return
    }
    itineraryDataStore.submitReadout()
    complete = true
  }

  private fun showNoDataError() {
    showMessageDialog(R.drawable.ic_button_send,
        R.string.dialog_save_no_data_message,
        R.string.dialog_save_no_data_title,
        R.string.dialog_communication_disabled_button)
  }

  /**
   * Keeps the screen on while the fragment is shown. Stable IDs are set before the adapter is
   * attached to the list. receivedCount is restored from the store's received count, so a run already in
   * progress keeps its count.
   */
  private fun setupViews() {
    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(MeasureFragmentViewModel::class.java)
    filtersTitle = resources.getStringArray(R.array.filters_name)
    devicesAdapter.setHasStableIds(true)
    devices_list.adapter = devicesAdapter
    devices_list.setEmptyStateView(empty_state_view_measure_list)
    itineraryDataStore.setView(this)
    itineraryDataStore.refreshResults()
    if (itineraryDataStore.isMeasuring()) {
      scrollEnabled = false
    }
    receivedCount = itineraryDataStore.getReceivedCount()
    communicationProvider = UsbController(activity?.application as App).openUsbManager(
        this, getVendorId())
    UsbController(activity?.application as App).disconnect()
  }

  /**
   * Reads the vendor id as a string preference, falling back to the resource default, and parses
   * it with toInt. A stored value that is not a number throws NumberFormatException.
   */
  private fun getVendorId(): Int {
    return getPreferenceValue(R.string.settings_vendor_id_key,
        getString(R.string.settings_vendor_id)).toInt()
  }

  /**
   * Looked up again on every access rather than cached.
   */
  private val preferences: SharedPreferences
    get() {
      return PreferenceManager.getDefaultSharedPreferences(context)
    }

  private fun getPreferenceValue(keyId: Int, default: String): String {
    return readPreference(getString(keyId), default)
  }

  private fun readPreference(key: String, default: String): String {
    return preferences.getString(key, default)
  }

  private fun showMessageDialog(iconId: Int, messageId: Int, titleId: Int, buttonId: Int) {
    AlertDialog.Builder(context)
        .setIcon(iconId)
        .setPositiveButton(buttonId, DismissListener)
        .setMessage(messageId)
        .setTitle(titleId)
        .show()
  }

  private fun showMessage(message: String) {
    showSnackbarMessage(message)
  }

  private fun showSnackbarMessage(message: String) {
    root.showSnackbar(message)
  }

  /**
   * Shows the disabled button image and clears communicationStarted, so the button reports the
   * disabled error until startMeasurement runs again.
   */
  private fun showErrorAndStop(messageId: Int) {
    communication_controller_button.setBackgroundResource(R.drawable.ic_button_start_disabled)
    stopCommunication()
    communicationStarted = false
    showMessage(getString(messageId))
  }

  private fun showMessageRes(messageId: Int) {
    showSnackbarMessage(getString(messageId))
  }

  /**
   * toIntOrNull turns flat numbers that are not numeric into null, and compareValues orders null
   * first. So "A", "12" and "3" sort as "A", "3", "12".
   */
  private class AscendingComparator<T> : Comparator<FlatListItem> {
    override fun compare(o1: FlatListItem, o2: FlatListItem): Int {
      return compareValues(o1.flatNumber.toIntOrNull(), o2.flatNumber.toIntOrNull())
    }
  }

  /**
   * Same key with the arguments swapped, so flat numbers that are not numeric come last: "12",
   * "3", "A".
   */
  private class DescendingComparator<T> : Comparator<FlatListItem> {
    override fun compare(o1: FlatListItem, o2: FlatListItem): Int {
      return compareValues(o2.flatNumber.toIntOrNull(), o1.flatNumber.toIntOrNull())
    }
  }

  /**
   * Does nothing itself. The dialog closes when its button is pressed.
   */
  private object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
      val dismissNoOpAction = {}
    }
  }

  /**
   * Takes no action, because applyFilter reads filterSelection, the same array handed to the
   * dialog.
   */
  private object FilterChoiceListener : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
      val choiceNoOpAction = {}
    }
  }
}
