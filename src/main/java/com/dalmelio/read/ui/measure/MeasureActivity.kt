/*
 * Loads a local file through MeasureViewModel, takes a password for it, and then switches to a
 * measuring screen whose readings are saved and uploaded. onCreate builds the view model, and
 * setupViews requests the file, observes three LiveData streams and shows the fragment named by
 * fragmentTag. measure() refuses while loading is true; otherwise isHeaderValid turns the stored
 * data and password into an Itinerary, hands it to the view model and switches the fragment.
 * Readings arrive through onDataReceived or onActivityResult, and submitReadout/sendReadout save them and
 * then upload a DeviceDataContainer, first asking for an email if none is stored.
 */
package com.dalmelio.read.ui.measure

import android.app.Activity
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v7.preference.PreferenceManager
import android.support.v7.widget.Toolbar
import android.view.View
import com.dalmelio.read.R
import com.dalmelio.read.adapters.CloudFileItem
import com.dalmelio.read.adapters.LocalFileItem
import com.dalmelio.read.mbus.vif.Telegram
import com.dalmelio.read.models.DeviceDataContainer
import com.dalmelio.read.models.Itinerary
import com.dalmelio.read.models.SubjectData
import com.dalmelio.read.navigation.FragmentFactory
import com.dalmelio.read.network.NetworkErrorType
import com.dalmelio.read.ui.BaseActivity
import com.dalmelio.read.ui.deviceDetails.DeviceDetailsActivity
import com.dalmelio.read.ui.measure.measureFragment.MeasureFragment
import com.dalmelio.read.ui.measure.measureFragment.MeasureFragmentPresenter
import com.dalmelio.read.ui.measure.measureFragment.MeasureFragmentView
import com.dalmelio.read.ui.measure.password.MeasureRepository
import com.dalmelio.read.ui.measure.password.MeasureResult
import com.dalmelio.read.util.toHexString
import com.dalmelio.read.utils.EmailDialogs
import com.dalmelio.read.utils.HashUtils
import com.dalmelio.read.utils.ItineraryCodec
import com.dalmelio.read.utils.LanguageUtils
import com.dalmelio.read.views.WaterProgressBar
import javax.inject.Inject
import org.simpleframework.xml.core.ElementException
import org.simpleframework.xml.stream.NodeException
import org.xmlpull.v1.XmlPullParserException

/**
 * The overrides below serve both implemented interfaces; the fragment registers itself through
 * setView and is then driven from the LiveData observers.
 */
class MeasureActivity : BaseActivity(), MeasureRepository, MeasureFragmentPresenter {

    companion object {
        /**
         * localItem reads back only LOCAL_NAME_ID_KEY, so this is the intent that gives the screen
         * its file id and name.
         */
        fun createLocalIntent(context: Context, localItem: LocalFileItem): Intent =
                Intent(context, MeasureActivity::class.java)
                        .putExtra("LOCAL_NAME_ID_KEY", localItem)

        /**
         * With only FILE_NAME_ID_KEY set, localItem is null, so the id and file name passed on
         * become empty strings.
         */
        fun createFileIntent(context: Context, localItem: CloudFileItem): Intent =
                Intent(context, MeasureActivity::class.java)
                        .putExtra("FILE_NAME_ID_KEY", localItem)

        /**
         * Besides returning the intent, this sets it as RESULT_OK on the given activity;
         * onActivityResult here reads SUBJECT_ITEM_ID_KEY back under request code 10.
         */
        fun createResultIntent(activity: DeviceDetailsActivity, subjectData: SubjectData): Intent {
            val intent = Intent()
            intent.putExtra("SUBJECT_ITEM_ID_KEY", subjectData)
            activity.setResult(Activity.RESULT_OK, intent)
            return intent
        }
    }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var sharedPreferences: SharedPreferences

    private lateinit var viewModel: MeasureViewModel
    /**
     * Null until setView runs, so every use goes through a safe call; handleBackPress treats null
     * like a disconnected fragment.
     */
    private var fragment: MeasureFragmentView? = null

    /**
     * Starts on the password screen; it decides both which fragment showCurrentFragment builds and
     * how onBackPressed behaves.
     */
    private var fragmentTag = "MeasurePasswordFragment"
    private val fragmentFactory: FragmentFactory by lazy {
        FragmentFactory(supportFragmentManager)
    }
    /**
     * Stays true until measureResultLiveData reports status 1 or 2, and while true measure()
     * rejects every password.
     */
    private var loading: Boolean = true

    /**
     * The getter re-reads the intent extras on every access instead of caching them.
     */
    private val localItem: LocalFileItem?
        get() = intent?.extras?.getParcelable("LOCAL_NAME_ID_KEY")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_measure)
        // Must be assigned before setupViews, which observes this view model's LiveData.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MeasureViewModel::class.java)
        setupViews()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // The preference flag is cleared whatever the outcome; submitReadout only runs if the first
            // result is granted, and an empty grantResults gives null, which counts as denied.
            1001 -> {
                sharedPreferences.edit().putBoolean("write_permission_pref_key", false).apply()
                val grantedPermission = grantResults.firstOrNull()
                if (grantedPermission == PackageManager.PERMISSION_GRANTED) {
                    submitReadout()
                }
                return
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    private fun handleBackPress() {
        // Exit needs confirmation unless a registered fragment reports it is connected.
        if (fragment === null || !fragment!!.isConnected()) showExitDialog() else super.onBackPressed()
    }

    private fun showExitDialog() {
        // The positive button calls super.onBackPressed so it skips this class's override, which
        // would route back to this dialog.
        AlertDialog.Builder(this).setIcon(R.drawable.ic_error).setTitle(R.string.data_dialog_title)
                .setMessage(R.string.data_dialog_message)
                .setPositiveButton(R.string.data_dialog_positive, { _, _ -> super.onBackPressed() })
                .setNegativeButton(R.string.data_dialog_negative, CancelClickListener)
                .show()
    }

    private object CancelClickListener : DialogInterface.OnClickListener {
        object EmptyAction : () -> Unit {
            override fun invoke() {}
        }

        override fun onClick(dialog: DialogInterface?, which: Int) {
            // the empty action is only referenced, never invoked
            EmptyAction
        }
    }

    /**
     * Always returns true; the email dialog gets sendReadout as its callback.
     */
    private fun requestWritePermission(): Boolean {
        EmailDialogs.INSTANCE.showEmailDialog(this, ::sendReadout)
        return true
    }

    /**
     * Without a local item, the id and file name fall back to empty strings; the language comes
     * from LanguageUtils.getPersistedData.
     */
    private fun buildDataContainer(subjectData: List<SubjectData>, email: String) =
            DeviceDataContainer(
                    subjectData,
                    email,
                    localItem?.id ?: "",
                    localItem?.fileName ?: "",
                    LanguageUtils.getPersistedData(this)
            )

    private fun setItinerary(itinerary: Itinerary) {
        viewModel.setItinerary(itinerary)
    }

    private fun showDialog(title: String?, message: String?) {
        val listener = DialogInterface.OnClickListener { _, _ -> }
        AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .show()
    }

    private fun transformPayload(data: String, password: String): String {
        val aux1 = ItineraryCodec.decryptResponse(data, password)
        return aux1
    }

    /**
     * If the transformed text lacks "<?xml version=", start is -1 and substring throws
     * StringIndexOutOfBoundsException, so this returns false; a missing end marker does the same.
     * The body runs up to and with the closing measure_list tag.
     */
    private fun isHeaderValid(password: String): Boolean {
        // With no result loaded yet, an empty string is passed on.
        val data = viewModel.measureResult.value?.data ?: ""

        // This call sits outside the try, so exceptions it throws are not turned into false here.
        val response = transformPayload(data, password)
        try {

            val start = response.indexOf("<?xml version=")
            val end = response.indexOf("</measure_list>")

            val xmlBody = response.substring(start, end) + "</measure_list>"

            val itinerary = ItineraryCodec.parseItinerary(xmlBody)
            // keep the MD5 of the password with the itinerary
            itinerary.md5Password = HashUtils.INSTANCE.digest(password.toByteArray())
            // Reached only after parsing succeeded, so a failed attempt leaves the view model's
            // itinerary unchanged.
            setItinerary(itinerary)
            return true
        } catch (e: XmlPullParserException) {
            return false
        } catch (e: NodeException) {
            return false
        } catch (e: StringIndexOutOfBoundsException) {
            return false
        } catch (e: ElementException) {
            return false
        }
    }

    // 81-byte payloads get message type 1, all others type 0
    private fun getMessageType(size: Int) =
            when (size) {
                // For example, an 81-byte array gives 1, while an 80- or 82-byte array gives 0.
                81 -> 1
                else -> 0
            }

    /**
     * Order: the toolbar is cleared, the file is requested, the observers are registered, the
     * action bar is set, and the current fragment is shown.
     */
    private fun setupViews() {

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        toolbar.navigationIcon = getDrawable(R.drawable.ic_arrow_back)

        // Requested before the observers exist; LiveData still delivers its latest value once an
        // observer becomes active, so an early result is not lost.
        loadLocalItemData()

        viewModel.measureResult.observe(this, Observer { resource ->
            when (resource?.status) {
                // Statuses 1 and 2 both end loading, so measure() will accept passwords; status 2
                // also opens the retry dialog.
                1 -> {
                    loading = false
                    findViewById<WaterProgressBar>(R.id.measure_progress_bar)
                            .visibility = View.GONE

                }
                2 -> {
                    loading = false
                    findViewById<WaterProgressBar>(R.id.measure_progress_bar)
                            .visibility = View.GONE

                    showFetchDialog()
                }
                3 -> {
                    loading = true
                    findViewById<WaterProgressBar>(R.id.measure_progress_bar)
                            .visibility = View.VISIBLE
                    // Show waterProgressbar on loading
                    // Hide waterProgressBar on success and error
                }
                // A null resource changes nothing, and loading keeps its previous value.
                null -> {
                }
            }
        })

        // Statuses 1 and 2 fall through to hiding the progress bar at the end; status 3 and
        // anything else return early and keep it as it is.
        viewModel.uploadResult.observe(this, Observer { resource ->
            // Status sets text into a string and shows dialog
            // Show spinner when loading and hide when data arrives
            val status = resource?.status
            val data = resource?.data

            when (status) {
                1 -> {
                    val title: String
                    val message: String

                    title = if (data?.success == 1)
                        getString(R.string.readout_response_success_dialog_title)
                    else
                        getString(R.string.readout_response_failure_dialog_title)

                    // Uses local strings only when the system language equals the first entry of
                    // languages_code; for example, success 1 there gives data_send_success plus
                    // readout_saved, while other languages show the server's message text.
                    message = if (LanguageUtils.getSystemLanguage() == resources.getStringArray(R.array.languages_code)[0]) {
                        if (data?.success == 1)
                            "${getString(R.string.data_send_success)}\n${getString(R.string.readout_saved)}"
                        else
                            "${getString(R.string.too_many_requests_error)}\n${getString(R.string.readout_saved)}"
                    } else
                        "${data?.message}\n${getString(R.string.readout_saved)}"

                    showDialog(title, message)

                    // The fragment's measuring state follows whether the upload reported success
                    // 1.
                    fragment?.setMeasuring(data?.success == 1)
                }
                2 -> {
                    val title = getString(R.string.readout_response_failure_dialog_title)
                    val message: String?

                    message = when (resource?.errorType) {
                        // Connection and timeout errors get local text; other error types show
                        // resource.message, which may be null, and showDialog accepts that.
                        NetworkErrorType.Connection -> "${getString(R.string.connection_error)}\n${getString(R.string.readout_saved)}"
                        NetworkErrorType.Timeout ->  "${getString(R.string.timeout_error)}\n${getString(R.string.readout_saved)}"
                        else -> resource?.message
                    }

                    showDialog(title, message)
                }
                3 -> {
                    findViewById<WaterProgressBar>(R.id.measure_progress_bar)
                            .visibility = View.VISIBLE
                    return@Observer
                }
                else -> {
                    return@Observer
                }
            }
            findViewById<WaterProgressBar>(R.id.measure_progress_bar)
                    .visibility = View.GONE
        })

        // Each list update refreshes the fragment's results and pending-device count, with 0
        // always passed as the second value.
        viewModel.devices.observe(this, Observer { list ->
            fragment?.showResults(list ?: emptyList())
            fragment?.showValues(viewModel.countPendingDevices(), 0)
        })

        // The toolbar becomes the support action bar only after its title and icon are set.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        showCurrentFragment()
    }

    private fun loadLocalItemData() {
        viewModel.requestLocalFile(
                localItem?.id ?: ""
        )
    }

    /**
     * Not cancelable, so the user must either retry, which requests the local file again, or leave
     * the screen.
     */
    private fun showFetchDialog() {
        AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_error)
                .setCancelable(false)
                .setTitle(R.string.itinerary_fetch_dialog_title)
                .setMessage(R.string.itinerary_fetch_message)
                .setPositiveButton(R.string.itinerary_fetch_positive, { _, _ ->
                    loadLocalItemData()
                })
                .setNegativeButton(R.string.itinerary_fetch_negative, { _, _ ->
                    super.onBackPressed()
                })
                .show()
    }

    /**
     * Returns false whatever the screen state is.
     */
    override fun isMeasuring(): Boolean = false

    override fun submitReadout() {
        // Without a stored email, the email dialog runs first and calls sendReadout afterwards;
        // otherwise the readout is sent straight away.
        val email = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.settings_key_email), "")
        if (email.isEmpty()) requestWritePermission() else sendReadout()
    }

    /**
     * Without a local item, the id falls back to an empty string, as elsewhere.
     */
    override fun saveReadout() {
        viewModel.saveMeasurement(
                localItem?.id ?: "",
                localItem?.type,
                localItem?.fileName ?: ""
        )
    }

    private fun sendReadout() {
        // The measurement is saved before any upload, so it is kept even when the upload is
        // skipped or fails.
        saveReadout()
        viewModel.itineraryData.value?.also {
            val measuredMeters = it.subjectData
            if (measuredMeters != null) {
                val email = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.settings_key_email), "")
                val container = buildDataContainer(measuredMeters, email)
                if (container != null) {

                    // An empty measurement list shows the no-data dialog instead of uploading.
                    if (container.measurements.isEmpty()) {
                        showNoDataDialog()
                        return
                    }

                    viewModel.upload(container)
                }
            }
        }
    }

    private object NoDataOkListener: DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // Nothing to do here and empty dialog will just close
        }
    }

    private fun showNoDataDialog() {
        AlertDialog.Builder(this).setIcon(R.drawable.ic_error).setTitle(R.string.readout_response_failure_dialog_title)
                .setMessage(R.string.manual_readout_error)
                .setPositiveButton(android.R.string.ok, NoDataOkListener)
                .show()
    }

    /**
     * The loading check comes first, so the password is never tested against data that has not
     * arrived; a valid password switches to the measuring fragment before returning true.
     */
    override fun measure(password: String): MeasureResult {
        return when {
            loading -> return MeasureResult(
                    false,
                    getString(R.string.measure_password_file_not_loaded)
            )
            !isHeaderValid(password) -> MeasureResult(
                    false,
                    getString(R.string.measure_password_wrong)
            )
            else -> {
                switchToMeasureFragment()
                return MeasureResult(true, "")
            }
        }
    }

    override fun openSubject(position: Int) {
        // The position is used as a subject lookup key; if nothing is found, no activity starts.
        // Request code 10 pairs with onActivityResult.
        viewModel.findSubjectById(position)?.let {
            startActivityForResult(DeviceDetailsActivity.newInstance(this, it, false), 10)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each device entry's results are replayed into the view model, with each result's index
        // passed as the fourth argument alongside entry.isMBus.
        if (requestCode == 10 && data != null) {
            data.extras?.getParcelable<SubjectData>("SUBJECT_ITEM_ID_KEY")
                    ?.deviceData?.forEach { entry ->
                entry.result.forEachIndexed { index, resultEntry ->
                    viewModel.onDataReceived(entry.id, resultEntry, entry.isMBus, index)
                }
            }
        }
    }

    /**
     * Always reports 0 received.
     */
    override fun getReceivedCount(): Int =
        0

    override fun refreshResults() {
        // Pushes the current device list again, or an empty list if none has arrived.
        fragment?.showResults(viewModel.devices.value ?: emptyList())
    }

    override fun onDataReceived(wmmsg: Telegram, bytes: ByteArray) {
        // Each telegram is passed on as a hex string under its device id, flagged true, with a
        // message type chosen by its byte count.
        val contentHex = bytes.toHexString()
        viewModel.onDataReceived(
                wmmsg.meterId.toString(),
                contentHex,
                true,
                getMessageType(bytes.size)

        )
    }

    override fun onBackPressed() {
        // Only the measuring fragment routes back presses through the exit-confirmation check.
        when (fragmentTag) {
            "MeasureFragment" -> handleBackPress()
            "MeasurePasswordFragment" -> super.onBackPressed()
            else -> super.onBackPressed()
        }
    }

    private fun switchToMeasureFragment() {
        // The tag must change before showCurrentFragment, which builds the fragment from it.
        fragmentTag = "MeasureFragment"
        showCurrentFragment()
    }

    private fun showCurrentFragment() {
        // If the factory returns null, nothing changes; the measuring fragment is titled with the
        // file name, and others use their title resource.
        fragmentFactory.createFragment(fragmentTag)?.let {
            findViewById<Toolbar>(R.id.toolbar)
                    .title = when (it.fragment) {
                is MeasureFragment -> localItem?.fileName ?: ""
                else -> getString(it.titleRes)
            }
            showFragment(it.fragment, fragmentTag, R.id.container)
        }
    }

    override fun setView(listener: MeasureFragmentView) {
        // Until this runs, updates aimed at the fragment are dropped through the safe calls.
        fragment = listener
    }

}
