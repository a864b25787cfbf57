/*
 * Shared activity base that wraps every context with LocaleHelper, keeps the ActivityManager
 * fetched in onCreate, and gives subclasses helpers for replacing fragments, showing or hiding the
 * soft keyboard and showing two OK-only alert dialogs. showFragment hands FragmentTransactions a
 * low-memory flag worked out on each call from that ActivityManager. A call made before onCreate
 * therefore sees no manager and reports low memory. The toolbar home item is sent to
 * onBackPressed.
 */
package com.dalmelio.read.ui

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dalmelio.read.R
import com.dalmelio.read.utils.FragmentTransactions
import com.dalmelio.read.utils.LocaleHelper

abstract class BaseActivity : dagger.android.support.DaggerAppCompatActivity() {

    companion object {

    }

    private var activityManager: ActivityManager? = null
    private val viewCache = HashMap<Int, View?>()

    // Looks up a view in the activity's content, caching it by id
    open fun findCachedView(viewId: Int): View? =
        viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }

    // Permission results kept by onRequestPermissionsResult are handed on once the activity resumed
    protected open fun applyPendingPermissionResult() {
    }

    override fun onPostResume() {
        super.onPostResume()
        applyPendingPermissionResult()
    }

    /**
     * By default the fragment replaces the container's content with a fade in and out and is not
     * added to the back stack.
     */
    @JvmOverloads
    protected fun showFragment(fragment: Fragment, tag: String, containerId: Int, addToBackStack: Boolean = false, enterAnim: Int = android.R.anim.fade_in, exitAnim: Int = android.R.anim.fade_out) {
        FragmentTransactions.INSTANCE.replaceFragment(supportFragmentManager, fragment, tag, containerId, addToBackStack, enterAnim, exitAnim, isLowMemory)
    }

    // Without an ActivityManager the memory state is treated as low
    private val isLowMemory: Boolean
        get() {

            val memoryInfo = ActivityManager.MemoryInfo()
            if (activityManager == null)
                return true
            else {
                activityManager!!.getMemoryInfo(memoryInfo)
                // availMem is in bytes, so this value is kilobytes; the limit 800 * 1024 is
                // 819,200 KB, about 800 MB, so 512 MB free (524,288 KB) counts as low memory.
                val availableMegs = memoryInfo.availMem / 1024

                return availableMegs < 800 * 1024
            }

        }

    protected fun toggleKeyboard(editText: View) {
        val imm = getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED toggling shows the keyboard when hidden and hides it when shown, using the
        // window token of the given view.
        imm.toggleSoftInputFromWindow(editText.applicationWindowToken, InputMethodManager.SHOW_FORCED, 0)
    }

    override fun attachBaseContext(newBase: Context?) {
        // A null base context is passed on to super as null rather than wrapped.
        super.attachBaseContext(newBase?.let { LocaleHelper.wrap(it) })
    }

    fun hideKeyboard() {
        // Only the view that has focus can own the keyboard; with no focus nothing is hidden.
        val dismissThisView = currentFocus
        if (dismissThisView != null) {
            val inputManager = getSystemService(
                android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(dismissThisView.windowToken, 0)
        }
    }

    protected fun showNoInternetDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.no_internet_dialog_title)
            .setMessage(R.string.no_internet_dialog_message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    protected fun showServerErrorDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.server_error_dialog_title))
            .setMessage(getString(R.string.server_error_dialog_message))
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Until this runs, isLowMemory returns true, so fragments shown earlier get the low-memory
        // flag.
        activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like the back button, and returning true marks the item as
        // handled.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
