/*
 * Decides where the app starts. onCreate attaches the observer for appVersionResult before it
 * launches the version check, and checkVersion then either raises the update dialog or calls goOn.
 * The update path queues a DownloadManager request and registers a receiver for download
 * completion. The download id and file name live in public fields that this receiver can reach,
 * and onDestroy unregisters the receiver. goOn reads a stored flag to pick the next screen, then
 * finishes the splash so Back does not return to it.
 */
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.data.model.AppVersionDetails
import com.brivatro.retailer.data.model.VerifyAppVersionResponse
import com.brivatro.retailer.viewmodel.VerifyAppVersionCoroutine
import com.brivatro.retailer.viewmodel.SplashViewModel
import com.ht_locker.retailer.R
import kotlinx.coroutines.launch
import retailer.api.ApiClientProvider

/**
 * The launcher. It checks the app version with the server (verifyAppVersionCoroutine), offers the update
 * when the server holds a newer version code, and otherwise goes on to sign-in, or to the main
 * screen when a session is stored. Without a network it shows the no-internet dialog, whose Retry
 * is ui.DialogClickListener kind 0 and whose Exit is app.ui.listener.DialogClickListener kind 5.
 */
class SplashScreenActivity : BaseThemedActivity() {

    /**
     * Created lazily on first access. It uses the store and extras suppliers bound to this
     * activity, and the factory that ViewModelFactoryProvider kind 2 returns, cast to
     * ViewModelProvider.Factory.
     */
    val viewModel: SplashViewModel by ViewModelLazy(
        SplashViewModel::class,
        SplashViewModelStoreSupplier(this),
        { ViewModelFactoryProvider(2).invoke() as ViewModelProvider.Factory },
        SplashViewModelCreationExtras(this)
    )

    /** The update download that SystemEventReceiver kind 0 waits for, and the file it lands in. */
    var downloadId: Long = -1L
    /**
     * This default is kept when the server's apkFile is empty or ends in '/', because
     * substringAfterLast then yields an empty string.
     */
    var apkFileName: String = "retailer.apk"
    /**
     * Stays null until downloadUpdate runs, so onDestroy has nothing to unregister when no
     * download was started.
     */
    private var downloadReceiver: SystemEventReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        // A failed check only shows a toast with the error message. No dialog or navigation
        // follows, so the splash stays on screen.
        viewModel.appVersionResult.observe(this) { result ->
            result.onSuccess { checkVersion(it) }
                .onFailure { Toast.makeText(this, it.localizedMessage, Toast.LENGTH_SHORT).show() }
        }

        if (AppUtils.isNetworkAvailable(this)) {
            // Runs in the view model's scope rather than the activity's, so the check is tied to
            // the view model's lifetime.
            viewModel.viewModelScope.launch(block = VerifyAppVersionCoroutine(viewModel, null))
        } else {
            showNoInternetDialog()
        }
    }

    private fun showNoInternetDialog() {
        val builder = AlertDialog.Builder(this)
            .setTitle(R.string.no_internet_title)
            .setMessage(R.string.no_internet_message)
            .setCancelable(false)
        // setCancelable(false) means Back or an outside tap won't close the dialog, so Retry and
        // Exit are the only ways out. The builder itself is handed to the Retry listener.
        builder.setPositiveButton(R.string.retry, DialogClickListener(0, this, builder))
        builder.setNegativeButton(R.string.exit, app.ui.listener.DialogClickListener(5, this))
        builder.create().show()
    }

    /** versionCode is text on the server, so both sides are compared as numbers. */
    private fun checkVersion(response: VerifyAppVersionResponse) {
        val latest = response.data.firstOrNull()
        val installed = packageManager.getPackageInfo(packageName, 0).longVersionCode
        // Only the first entry of data is considered. For example, a server code of "42 " trims to
        // 42 and beats an installed 41, so the update dialog shows. A non-numeric code becomes 0
        // and never exceeds the installed code, so the app goes on, and an empty list also goes
        // on.
        if (latest != null && (latest.versionCode.trim().toLongOrNull() ?: 0L) > installed) {
            showUpdateDialog(latest)
        } else {
            goOn()
        }
    }

    private fun showUpdateDialog(details: AppVersionDetails) {
        // The dialog cannot be cancelled and offers only the download button, so there is no path
        // past a newer version into the app.
        AlertDialog.Builder(this)
            .setMessage(R.string.update_required)
            .setCancelable(false)
            .setPositiveButton(R.string.update_download) { dialog, _ ->
                dialog.dismiss()
                downloadUpdate(details)
            }
            .create().show()
    }

    private fun downloadUpdate(details: AppVersionDetails) {
        apkFileName = details.apkFile.substringAfterLast('/').ifEmpty { apkFileName }
        // The URL is the API base URL with apkFile appended as given, so apkFile must be a path
        // relative to that base. For example, "files/app.apk" downloads from the base plus that
        // path and is saved as app.apk in Downloads.
        val request = DownloadManager.Request(Uri.parse(ApiClientProvider.baseUrl() + details.apkFile))
            .setTitle(getString(R.string.app_name))
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFileName)
        // The id is stored before the receiver is registered. Completion broadcasts carry
        // DownloadManager's download id extra, which can be compared against it.
        downloadId = (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        val receiver = SystemEventReceiver(0, this)
        downloadReceiver = receiver
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // From API 33 onward, registerReceiver takes an explicit export flag; older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, filter, RECEIVER_EXPORTED)
        else registerReceiver(receiver, filter)
    }

    /** A stored session goes straight to the main screen; otherwise sign-in. */
    private fun goOn() {
        // A missing key reads as false, so a fresh install goes to LoginActivity.
        val signedIn = AppPrefs.sharedPreferences.getBoolean("USER_LOGGED_IN", false)
        val next = if (signedIn) MainActivity::class.java else LoginActivity::class.java
        startActivity(Intent(this, next))
        finish()
    }

    override fun onDestroy() {
        // Only a receiver registered by downloadUpdate is unregistered here, and nothing
        // unregisters it earlier.
        downloadReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }
}
