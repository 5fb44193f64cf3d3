package com.brivatro.retailer.ui

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.os.Environment
import androidx.core.content.FileProvider
import dispatch.StatusRunnable
import listener.BroadcastListener
import power.PowerMonitor
import java.io.File

/**
 * One receiver for three broadcasts: kind 0 handles a finished download, 1 forwards to a listener,
 * any other value watches battery state.
 */
class SystemEventReceiver(private val kind: Int, private val target: Any) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                // Falls back to -1 when the intent carries no download id.
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                val activity = target as SplashScreenActivity
                if (id == 0L) {
                    val location = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .toString() + "/null.apk"
                    val downloadedApk = File(location)

                    // A content URI from FileProvider is needed because file URIs cannot be handed
                    // to another app.
                    val uri: Uri = FileProvider.getUriForFile(
                        activity,
                        "com.ht_locker.retailer.fileprovider",
                        downloadedApk
                    )

                    val install = Intent(Intent.ACTION_VIEW)
                    install.setDataAndType(
                        uri,
                        "application/vnd.android.package-archive"
                    )
                    // The installer opens the content URI with this grant; without it the APK
                    // cannot be read.
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    activity.startActivity(install)
                }
            }
            1 -> {
                (target as BroadcastListener).onBroadcast()
            }
            else -> {
                val action = intent.action
                if (Intent.ACTION_BATTERY_CHANGED == action) {
                    val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                    // EXTRA_PLUGGED is 0 when on battery and -1 when missing, so both count as
                    // unplugged.
                    val unplugged = plugged <= 0
                    (target as PowerMonitor).handler.post(StatusRunnable(this, unplugged, 2))
                }
            }
        }
    }
}
