/*
 * Shows the stored local files in a list fragment and offers adding, deleting and opening them.
 * Data flows one way from the view model's live data into the adapter, while clicks, check marks
 * and deletions go back to the view model. A floating action menu and the two toolbar edit items
 * take turns: view mode shows the menu, and edit mode hides it and shows the cancel and confirm
 * items. Storage access goes through the hosting activity as PermissionManager, which calls this
 * fragment back only between onResume and onPause.
 */
package com.dalmelio.read.ui.main.localisationList

import android.Manifest
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.obsez.android.lib.filechooser.ChooserDialog
import com.dekoservidoni.omfm.OneMoreFabMenu
import com.dalmelio.read.R
import com.dalmelio.read.adapters.CloudFileItem
import com.dalmelio.read.adapters.FileListCallbacks
import com.dalmelio.read.adapters.LocalFileItem
import com.dalmelio.read.adapters.LocalisationAdapter
import com.dalmelio.read.adapters.ShowType
import com.dalmelio.read.database.entity.LocalItineraryEntity
import com.dalmelio.read.ui.BaseFragment
import com.dalmelio.read.ui.measure.MeasureActivity
import com.dalmelio.read.util.showSnackbar
import com.dalmelio.read.util.toHexString
import com.dalmelio.read.utils.DateUtils
import android.widget.TextView
import com.dalmelio.read.views.EmptyStateRecyclerView
import java.io.File
import javax.inject.Inject

private val LocalisationListFragment.root get() = view!!.findViewById<View>(R.id.root)!!
private val LocalisationListFragment.empty_state_view_localisation_list get() = view!!.findViewById<TextView>(R.id.empty_state_view_localisation_list)!!
private val LocalisationListFragment.localisations_list get() = view!!.findViewById<EmptyStateRecyclerView>(R.id.localisations_list)!!
private val LocalisationListFragment.fab_localisation_menu get() = view!!.findViewById<OneMoreFabMenu>(R.id.fab_localisation_menu)!!

class LocalisationListFragment : BaseFragment(), OneMoreFabMenu.OptionsClick, FileListCallbacks,
    PermissionListener {

    /**
     * Created in setupList, so it must not be used before onActivityCreated has run.
     */
    private lateinit var viewModel: LocalisationListViewModel
    /**
     * Taken from the context in onAttach; the host activity must implement PermissionManager or
     * attaching fails.
     */
    private lateinit var permissionManager: PermissionManager
    /**
     * Kept so that the edit items can be toggled later; it stays null until onCreateOptionsMenu
     * runs, so the toggles do nothing before then.
     */
    private var optionsMenu: Menu? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Starts empty and receives its item list from the live data observer in setupList; this
     * fragment handles its check and open callbacks.
     */
    private val adapter = LocalisationAdapter(emptyList(), this)

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        optionsMenu = menu
        inflater?.inflate(R.menu.file_edit, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_localisation_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupList()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // A host that does not implement PermissionManager gets its ClassCastException rethrown
        // with a clearer message.
        permissionManager = try {
            context as PermissionManager
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement PermissionManager")
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // A visible action menu means view mode, so the edit items are hidden each time the menu
        // is prepared; in edit mode the menu is GONE and they stay shown.
        if (fab_localisation_menu.visibility != View.GONE) {
            hideEditActions()
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.edit_cancel -> {
                cancelEdit()
                true
            }
            R.id.edit_confirm -> {
                confirmEdit()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Register and unregister are paired with resume and pause, so permission results only
        // arrive while this fragment is in the foreground.
        permissionManager.setPermissionListener(this)
    }

    override fun onPause() {
        super.onPause()
        permissionManager.clearPermissionListener()
    }

    private fun setupList() {

        // viewModelFactory must already be injected here, because reading an uninitialised
        // lateinit property throws.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(LocalisationListViewModel::class.java)

        //The empty view is set before the data is added
        with(localisations_list) {
            adapter = this@LocalisationListFragment.adapter
            setEmptyStateView(empty_state_view_localisation_list)
        }
        viewModel.onResume()
        // Null values are ignored, so the adapter keeps its last list until a non-null one
        // arrives.
        viewModel.localItemsLiveData.observe(this, Observer {
            if (it != null) adapter.setItems(it)
        })
        fab_localisation_menu.setOptionsClick(this)
    }

    /**
     * Routes a click on the action menu by its id; an unknown or null id does nothing.
     */
    override fun onOptionClick(id: Int?) {
        when (id) {
            R.id.fab_add -> checkStoragePermissionAndPick()
            R.id.fab_edit -> enterEditMode()
            R.id.fab_refresh -> viewModel.updateLocalItems()
        }
    }

    /**
     * Switching the show type first lets the adapter show check marks before the edit items
     * replace the action menu.
     */
    private fun enterEditMode() {
        viewModel.setShowType(ShowType.EDIT)
        fab_localisation_menu.visibility = View.GONE
        showEditActions()
    }

    private fun exitEditMode() {
        // Clearing the selection here means the next edit session starts with no rows checked.
        viewModel.clearSelectedItems()
        viewModel.setShowType(ShowType.VIEW)
        fab_localisation_menu.visibility = View.VISIBLE
        hideEditActions()
    }

    private fun confirmEdit() {
        showDeleteDialog()
    }

    private fun showDeleteDialog() {
        // The message is filled with the current selection count, for example 3, so the user sees
        // how many items will go; cancelling only closes the dialog and keeps edit mode.
        AlertDialog.Builder(context)
            .setIcon(R.drawable.ic_error)
            .setTitle(R.string.local_delete_dialog_title)
            .setMessage(getString(R.string.local_delete_dialog_message, viewModel.selectedCount))
            .setPositiveButton(R.string.local_delete_dialog_positive) { _, _ ->
                performDelete()
            }
            .setNegativeButton(R.string.local_delete_dialog_negative, CancelClickListener)
            .show()
    }

    private fun performDelete() {
        // With nothing selected, no delete call is made and the user is told there was nothing to
        // delete; in either case edit mode ends afterwards.
        val message = if (viewModel.selectedCount != 0) {
            viewModel.deleteSelectedItems()
            getString(R.string.files_deleted)
        } else {
            getString(R.string.no_file_to_delete)
        }
        root.showSnackbar(message)
        exitEditMode()
    }

    /**
     * A single shared listener with an empty body, so the negative button only closes the dialog.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            //Nothing to do
        }
    }

    private fun cancelEdit() {
        exitEditMode()
    }

    /**
     * Without permission it only sends a request; the chooser opens later, when
     * onPermissionGranted is called for READ_EXTERNAL_STORAGE.
     */
    private fun checkStoragePermissionAndPick() {
        if (!hasStoragePermission()) {
            requestStoragePermission()
        } else {
            showFileChooser()
        }
    }

    override fun setChecked(id: String, checked: Boolean) {
        viewModel.setItemSelected(id, checked)
    }

    override fun isChecked(id: String): Boolean {
        return viewModel.isSelected(id)
    }

    private fun hasStoragePermission(): Boolean {
        return permissionManager.hasReadStoragePermission()
    }

    private fun requestStoragePermission() {
        permissionManager.requestReadStoragePermission()
    }

    /**
     * Permission types other than READ_EXTERNAL_STORAGE are ignored, here and in
     * onPermissionDenied.
     */
    override fun onPermissionGranted(permissionType: String) {
        when (permissionType) {
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                checkStoragePermissionAndPick()
            }
        }
    }

    override fun onPermissionDenied(permissionType: String) {
        when (permissionType) {
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                root.showSnackbar(getString(R.string.permission_denied))
            }
        }
    }

    /**
     * Opens a chooser that starts at the root of external storage with the pattern ".*\.bin". A
     * chosen file is passed to importFile, and cancelling shows a snackbar.
     */
    private fun showFileChooser() {
        ChooserDialog()
            .with(activity)
            .withStartFile(Environment.getExternalStorageDirectory().absolutePath)
            .withFilterRegex(false, false, ".*\\.bin")
            .withStringResources(
                R.string.file_chooser_title, R.string.file_chooser_title,
                R.string.file_chooser_cancel
            )
            .withRowLayoutView(R.layout.file_chooser_row)
            .withChosenListener(ChooserDialog.Result { _, file ->
                importFile(file)
            })
            .withOnCancelListener(DialogInterface.OnCancelListener {
                showCancelledMessage()
            })
            .withIcon(R.drawable.ic_local_file)
            .build()
            .show()
    }

    private fun showCancelledMessage() {
        root.showSnackbar(getString(R.string.file_chooser_canceled))
    }

    /**
     * A null file is skipped, so nothing is saved.
     */
    private fun importFile(file: File?) {
        file?.let {
            viewModel.saveItinerary(buildRecord(it))
        }
    }

    private fun hideEditActions() {
        optionsMenu?.findItem(R.id.edit_cancel)?.isVisible = false
        optionsMenu?.findItem(R.id.edit_confirm)?.isVisible = false
    }

    private fun showEditActions() {
        optionsMenu?.findItem(R.id.edit_cancel)?.isVisible = true
        optionsMenu?.findItem(R.id.edit_confirm)?.isVisible = true
    }

    /**
     * The whole file is read into memory and turned into a hex string before it is stored.
     */
    private fun buildRecord(it: File) =
        createRecord(it.name, it.readBytes().toHexString())

    private fun createRecord(fileName: String, hexString: String): LocalItineraryEntity {
        val dateNow = DateUtils.Companion.formatDate("yyyy-MM-dd HH:mm")
        // The id is the current time in milliseconds as text, and the display date is the
        // minute-precision timestamp from formatNow.
        return LocalItineraryEntity(System.currentTimeMillis().toString(), dateNow, fileName, hexString)
    }

    override fun onLocalFile(item: LocalFileItem) {
        // When the fragment is detached, context is null and nothing is started; onCloudFile
        // behaves the same way.
        context?.let {
            val intent = MeasureActivity.createLocalIntent(it, item)
            startActivity(intent)
        }
    }

    override fun onCloudFile(item: CloudFileItem) {
        context?.let {
            val intent = MeasureActivity.createFileIntent(it, item)
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no bundle to be set up.
         */
        fun createFragment(): LocalisationListFragment {
            return LocalisationListFragment()
        }
    }
}
