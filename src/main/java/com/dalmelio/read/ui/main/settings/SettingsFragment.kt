/*
 * Shows the app's settings screen from an XML preference resource and keeps each entry's summary
 * in step with the values in the default shared preferences. onCreate fills in the summaries,
 * loads the language name and code arrays, which are matched by position, and attaches click or
 * change handlers. Those handlers open a language chooser, a vendor ID dialog, an email dialog or
 * a feedback chooser, or save the debug flag. Results come back through onResult for the vendor
 * ID, through onClick for the picked language row, and through a nested listener that checks the
 * email before saving it.
 */
package com.dalmelio.read.ui.main.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceFragmentCompat
import android.support.v7.preference.PreferenceManager
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.dalmelio.read.R
import com.dalmelio.read.ResourceIds.ViewIds
import com.dalmelio.read.ui.main.MainActivity
import com.dalmelio.read.utils.FeedbackIntents
import com.dalmelio.read.utils.LocaleHelper
import com.dalmelio.read.utils.StringCallback
import com.dalmelio.read.utils.VendorIdDialogFragment

class SettingsFragment : PreferenceFragmentCompat(), DialogInterface.OnClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        StringCallback {

    /**
     * Names shown in the language chooser. Entry i here belongs with entry i in languageCodes, so
     * both arrays must keep the same order and length.
     */
    private lateinit var languageNames: Array<String>

    private lateinit var languageCodes: Array<String>

    /**
     * Looked up again on each access from the application context of whatever context is attached
     * at that moment.
     */
    private val preferences: SharedPreferences
        get() {
            return PreferenceManager.getDefaultSharedPreferences(context?.applicationContext)
        }

    /**
     * Summary shown for the vendor ID when nothing has been stored under its key yet.
     */
    private val defaultVendorId: String
        get() = getString(R.string.settings_vendor_id)

    /**
     * Summary for the version entry: the version_name string followed by a fixed suffix.
     */
    private val appVersionText: String
        get() = getString(R.string.version_name) + " 1.3.2"

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.settings)
    }

    companion object {
        fun newInstance() = SettingsFragment()
    }

    /**
     * Callback result: the visible summary is updated first, then the value is saved under the
     * same key so that later reads of the summary match it.
     */
    override fun onResult(vendorId: String) {
        setSummaryFromKey(R.string.settings_vendor_id_key, vendorId)
        saveStringByKey(R.string.settings_vendor_id_key, vendorId)
    }

    /**
     * Handles a tap in the single-choice language list, where i is the row index into
     * languageCodes. The language is applied and MainActivity started only when the picked code
     * differs from the current one, so picking the current language just closes the list. The
     * dialog is dismissed in every case, even when no context is attached.
     */
    override fun onClick(di: DialogInterface?, i: Int) {
        val ctx = context
        if (ctx != null) {
            if (!LocaleHelper.isLanguageSelected(languageCodes[i], ctx)) {
                LocaleHelper.applyLanguage(ctx, languageCodes[i])
                activity?.startActivity(MainActivity.newIntent(ctx, "SettingsFragment"))
            }
        }
        di?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs onCreatePreferences, so the preference tree exists before the
        // summary and binding calls below look entries up by key.
        super.onCreate(savedInstanceState)
        setAppVersionSummary()
        setVendorIdSummary()
        setEmailSummary()
        // Must be loaded before bindLanguageListener below, which reads languageNames through
        // selectedLanguageIndex; moving these lines after it would touch uninitialised lateinit
        // properties.
        languageNames = resources.getStringArray(R.array.languages_name)
        languageCodes = resources.getStringArray(R.array.languages_code)

        val sendFeedback = findPreference(getString(R.string.settings_key_send_feedback))
        bindSendFeedbackListener(sendFeedback)

        val vendorId = findPreference(getString(R.string.settings_vendor_id_key))
        bindVendorIdListener(vendorId)

        val language = findPreference(getString(R.string.settings_language_key))
        bindLanguageListener(language)

        val email = findPreference(getString(R.string.settings_key_email))
        bindEmailListener(email)

        val debug = findPreference(getString(R.string.settings_key_debug))
        bindDebugListener(debug)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here, together with registering in onResume, keeps this listener attached
        // only while the fragment is resumed.
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {

    }

    private fun bindSendFeedbackListener(sendFeedback: Preference) {
        sendFeedback.setOnPreferenceClickListener { sendFeedback() }
    }

    private fun bindEmailListener(sendFeedback: Preference) {
        sendFeedback.setOnPreferenceClickListener { showEmailDialog() }
    }

    private fun bindVendorIdListener(vendorId: Preference) {
        // The dialog gets this fragment as its target so that its result can come back through
        // onResult. Returning true marks the click as handled.
        vendorId.setOnPreferenceClickListener {
            VendorIdDialogFragment().apply {
                setTargetFragment(this@SettingsFragment, 0)
                show(this@SettingsFragment.fragmentManager, "VendorIdFragmentDialog")
            }
            true
        }
    }

    private fun bindLanguageListener(languageSettings: Preference) {
        // The summary shows the current language name before any click. With no matching stored
        // code, index 0 is used and the first name shows.
        setSummaryFromKey(R.string.settings_language_key, languageNames[selectedLanguageIndex])
        languageSettings.setOnPreferenceClickListener {
            showLanguageDialog()
            true
        }
    }

    private fun bindDebugListener(debug: Preference) {
        debug.apply {
            val debugKey = getString(R.string.settings_key_debug)
            // Seeds the preference's default from the flag already stored, which is false when
            // none is stored.
            setDefaultValue(getBooleanPreference(debugKey))
            // On each toggle the new value is saved under the debug key and its text form is
            // passed to Timber.i. Returning true lets the preference take the new state.
            setOnPreferenceChangeListener { _, newValue ->
                with(getString(R.string.settings_key_debug)) {
                    val debug = newValue as Boolean
                    saveBoolean(this, debug)
                    timber.log.Timber.i(debug.toString())
                }
                true
            }

        }
    }

    private fun setEmailSummary() {
        setSummaryFromKey(R.string.settings_key_email, getStringByKey(R.string.settings_key_email, ""))
    }

    private fun setAppVersionSummary() {
        setSummaryFromKey(R.string.settings_key_app_version, appVersionText)
    }

    private fun setVendorIdSummary() {
        setSummaryFromKey(R.string.settings_vendor_id_key,
                getStringByKey(R.string.settings_vendor_id_key, defaultVendorId))
    }

    private fun showLanguageDialog() {
        AlertDialog.Builder(context)
                .setTitle(getString(R.string.choose_language_dialog_title)).apply {
            setSingleChoiceItems(languageNames, selectedLanguageIndex, this@SettingsFragment)
        }.create().show()
    }

    // Falls back to the first language when the stored code is not in the list.
    private val selectedLanguageIndex: Int
        get() = if (languageCodes.indexOf(getStringPreference("SELECTED_LANGUAGE")) == -1) 0
        else languageCodes.indexOf(getStringPreference("SELECTED_LANGUAGE"))

    private fun setSummaryFromKey(@StringRes keyResId: Int, value: String) {
        val key = getString(keyResId)
        setPreferenceSummary(key, value)
    }

    private fun setPreferenceSummary(key: String, value: String) {
        // findPreference yields null for a key that isn't on this screen, and then the summary
        // update is skipped.
        findPreference(key)?.apply {
            summary = value
        }
    }

    private fun saveBoolean(key: String, value: Boolean) {
        // apply() writes to disk in the background, but reads made afterwards through the same
        // store already see the new value.
        preferences.edit().putBoolean(key, value).apply()
    }

    private fun getBooleanPreference(key: String, defaultValue: Boolean = false): Boolean =
            preferences.getBoolean(key, defaultValue)

    private fun getStringByKey(@StringRes keyResId: Int, defaultValue: String): String {
        val key = getString(keyResId)
        return getStringPreference(key, defaultValue)
    }

    private fun getStringPreference(key: String, defaultValue: String = ""): String =
            preferences.getString(key, defaultValue)

    private fun saveStringByKey(@StringRes keyResId: Int, value: String) {
        val key = getString(keyResId)
        saveString(key, value)
    }

    private fun saveString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    private fun sendFeedback(): Boolean {
        // Launches the chooser only when a context is attached, yet still returns true, so the
        // click counts as handled either way.
        context?.apply { startActivity(FeedbackIntents.Companion.createChooserIntent(this)) }
        return true
    }

    private fun showEmailDialog(): Boolean {
        val dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_settings_email, null)
        val dialog = AlertDialog.Builder(context, R.style.EmailDialogTheme)
                .setTitle(R.string.email_dialog_title)
                .setView(dialogView)
                .setPositiveButton(R.string.save_button_text, null)
                .setNegativeButton(R.string.cancel_button_text, DismissClickListener)
                .show()
        val edittext = dialogView.findViewById<TextInputEditText>(ViewIds.email_et)
        // Pre-fills the field with the stored email, or leaves it empty when none is saved.
        edittext.setText(getStringByKey(R.string.settings_key_email, ""))
        val b = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        b.setOnClickListener(EmailDialogClickListener(dialog, this, dialogView))
        // The window size is set after show(), giving the dialog full width and just enough height
        // for its content.
        dialog.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return true
    }

    /**
     * Holds no state, so one shared instance serves every email dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    /**
     * Keeps the dialog, the fragment and the inflated view so that one click can read the field,
     * show an error, save and close.
     */
    private class EmailDialogClickListener(private val dialog: AlertDialog,
                                           private val fragment: SettingsFragment,
                                           private val dialogView: View) : View.OnClickListener {
        override fun onClick(view: View) {
            val emailEt = dialogView.findViewById<EditText>(R.id.email_et)
            val email = emailEt.text.toString()
            // Text that fails the platform email pattern, for example "name@", sets an error on
            // the input layout and returns with nothing saved and the dialog still open.
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches().not()) {
                val emailLabel = dialogView.findViewById<TextInputLayout>(R.id.email_et_label)
                emailLabel.error = fragment.getString(R.string.email_error)
                return
            }
            // The value is saved and the summary refreshed before dismissing, so the dialog closes
            // only after a valid email has been stored.
            fragment.saveString(fragment.getString(R.string.settings_key_email), email)
            fragment.setSummaryFromKey(R.string.settings_key_email, email)
            fragment.setEmailSummary()
            dialog.dismiss()
        }
    }
}
