/*
 * Lets the user type a numeric usage value for a device, or instead shows that the data came in
 * automatically, depending on the item the hosting DeviceDetailsDataStore reports. onAttach casts
 * the host to that store. onActivityCreated wires the save button, registers this fragment as the
 * store's callback, calls requestSelectedDevice() and attaches a text watcher. The store answers through
 * showDevice, which picks the visible widgets and fills in the device id. While typing, the
 * watcher reformats the text with normalizeDecimal and writes it back. Saving checks that the text
 * parses as a Double and passes the raw string to saveResult.
 */
package com.dalmelio.read.ui.deviceDetails.manualDataEntry

import android.content.Context
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.dalmelio.read.R
import com.dalmelio.read.ResourceIds
import com.dalmelio.read.adapters.DeviceDetailsListItem
import com.dalmelio.read.adapters.ResultStatus
import com.dalmelio.read.ui.BaseFragment
import com.dalmelio.read.util.hide
import com.dalmelio.read.util.show
import com.dalmelio.read.ui.deviceDetails.manualDataEntry.ManualDataEntryPresenter as DeviceDetailsDataStore

class ManualDataEntryFragment : BaseFragment(), ManualDataEntryCallback {
    companion object {
        fun newInstance(): ManualDataEntryFragment = ManualDataEntryFragment()
    }

    /**
     * Set in onTextChanged from the number of inserted characters; a deletion sets it false so
     * afterTextChanged leaves the text alone.
     */
    private var saveEnabled = true
    private lateinit var deviceDetailsDataStore: DeviceDetailsDataStore

    private fun setupListeners() {
        requireView().findViewById<Button>(ResourceIds.ViewIds.save_button).setOnClickListener {
            saveValue()
        }
        deviceDetailsDataStore.setCallback(this)
        deviceDetailsDataStore.requestSelectedDevice()
        // The watcher is attached last, so text set by a callback that fires synchronously inside
        // requestSelectedDevice() is not normalized.
        requireView().findViewById<TextInputEditText>(ResourceIds.ViewIds.enter_usage_et).addTextChangedListener(textWatcher)
    }

    private fun setInputText(str: String) {
        val editText = requireView().findViewById<TextInputEditText>(ResourceIds.ViewIds.enter_usage_et)
        // The watcher is detached while writing, because setText would otherwise call
        // afterTextChanged again and loop; the cursor is then moved to the end.
        editText.removeTextChangedListener(textWatcher)
        editText.setText(str)
        editText.setSelection(str.length)
        editText.addTextChangedListener(textWatcher)
    }

    // Adds a leading zero and trims input beyond four integer or three decimal digits
    private fun normalizeDecimal(v: String): String {
        var value = v
        // ".5" becomes "0.5".
        if (value.startsWith(".")) {
            value = "0" + value
        }
        // "05" becomes "0.5", and a lone "0" becomes "0.".
        if (value.startsWith("0") && !value.startsWith("0.")) {
            value = "0." + value.substring(1, value.length)
        }
        if (value.contains(".")) {
            // Only one trailing character is dropped per call, since the watcher runs on each
            // keystroke: "1.2345" becomes "1.234".
            if (value.split(".")[1].length > 3) {
                value = value.substring(0, value.length - 1)
            }
        }
        // With no decimal point, "12345" becomes "1234".
        if (value.split(".")[0].length > 4) {
            value = value.substring(0, value.length - 1)
        }
        return value
    }

    private fun saveValue() {
        val editText = requireView().findViewById<TextInputEditText>(ResourceIds.ViewIds.enter_usage_et)
        val value = editText.text.toString()
        if (value.isNotEmpty()) {
            try {
                // The parsed number is only a validity check; the original string is what reaches
                // saveResult. Text such as "1.2.3" can be typed and fails here.
                value.toDouble()
                deviceDetailsDataStore.saveResult(value)
                // Clearing inserts no characters, so the watcher skips normalizing and only hides
                // any error shown.
                editText.setText(R.string.empty)
                return
            } catch (e: NumberFormatException) {
                showInputError(getString(R.string.manual_wrong_type_et))
            }
        } else {
            showInputError(getString(R.string.empty_manual_et))
        }
    }

    private fun hideInputError() {
        val label = requireView().findViewById<TextInputLayout>(ResourceIds.ViewIds.enter_usage_et_label)
        label.isErrorEnabled = false
        label.error = getString(R.string.empty)
    }

    private fun showInputError(str: String) {
        val label = requireView().findViewById<TextInputLayout>(ResourceIds.ViewIds.enter_usage_et_label)
        label.isErrorEnabled = true
        label.error = str
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // count is the number of characters just inserted, so a deletion or a clear gives 0.
            saveEnabled = count > 0
            val label = requireView().findViewById<TextInputLayout>(ResourceIds.ViewIds.enter_usage_et_label)
            // Any edit removes a visible error so stale messages don't stay after the user changes
            // the value.
            if (label.isErrorEnabled) {
                hideInputError()
            }
        }

        override fun afterTextChanged(s: Editable?) {
            // Without this skip, deleting the "." from "0." would leave "0", which
            // normalizeDecimal turns back into "0.", so the user could never clear it.
            if (!saveEnabled) {
                return
            }
            val str = s.toString()
            val result = normalizeDecimal(str)
            setInputText(result)
        }
    }


    override fun showDevice(deviceDetailsListItem: DeviceDetailsListItem) {
        // For PicoFlux items, result[1] decides the B-frame message and input is shown when
        // result[0] is blank or the item is not M-Bus. Both indices are read, so result needs at
        // least two entries.
        val shouldShowInput = if (deviceDetailsListItem.isPicoFlux) {
            val bFrame = requireView().findViewById<TextView>(ResourceIds.ViewIds.picoflux_b_frame)
            bFrame.text = if (deviceDetailsListItem.result[1].isNotBlank()) {
                getString(R.string.b_frame_success)
            } else {
                getString(R.string.b_frame_error)
            }
            requireView().findViewById<TextView>(ResourceIds.ViewIds.picoflux_b_frame).show()
            deviceDetailsListItem.result[0].isBlank() ||
                (deviceDetailsListItem.result[0].isNotBlank() && !deviceDetailsListItem.isMBus)
        } else {
            requireView().findViewById<TextView>(ResourceIds.ViewIds.picoflux_b_frame).hide()
            // && binds tighter than ||, so input shows for NO_RESULT, or for RESULT_FOUND on a
            // non-M-Bus item; any other status hides it.
            deviceDetailsListItem.status == ResultStatus.NO_RESULT ||
                deviceDetailsListItem.status == ResultStatus.RESULT_FOUND && !deviceDetailsListItem.isMBus
        }
        if (shouldShowInput) {
            requireView().findViewById<TextInputLayout>(ResourceIds.ViewIds.enter_usage_et_label).visibility = View.VISIBLE
            // Prefilling goes through the attached watcher, so a non-empty result is normalized,
            // for example ".5" is shown as "0.5".
            requireView().findViewById<TextInputEditText>(ResourceIds.ViewIds.enter_usage_et).setText(deviceDetailsListItem.result[0])
            requireView().findViewById<Button>(ResourceIds.ViewIds.save_button).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ResourceIds.ViewIds.automatic_data_tv).visibility = View.GONE
            requireView().findViewById<TextView>(ResourceIds.ViewIds.device_name).text = deviceDetailsListItem.deviceId
        } else {
            requireView().findViewById<TextInputLayout>(ResourceIds.ViewIds.enter_usage_et_label).visibility = View.GONE
            requireView().findViewById<Button>(ResourceIds.ViewIds.save_button).visibility = View.GONE
            requireView().findViewById<TextView>(ResourceIds.ViewIds.automatic_data_tv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ResourceIds.ViewIds.device_name).text = deviceDetailsListItem.deviceId
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupListeners()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws if the host context is not a DeviceDetailsDataStore.
        deviceDetailsDataStore = context as DeviceDetailsDataStore
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_manual_data_entry, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
