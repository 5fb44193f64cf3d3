/*
 * Receives a system broadcast and acts on it according to kind, casting target to a different type
 * for each kind; only kind 0 does anything. For kind 0 it matches a DownloadManager completion
 * against SplashScreenActivity.downloadId, then starts the package installer on the downloaded
 * APK.
 */
package com.brivatro.retailer.ui

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File

/**
 * Kind 0 handles the finished download of the app update that the splash screen started.
 */
class SystemEventReceiver(private val kind: Int, private val target: Any) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                val activity = target as SplashScreenActivity
                // Completions of other downloads are ignored; a broadcast that carries no id reads
                // as -1.
                if (id == activity.downloadId) {
                    val location = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .toString() + "/" + activity.apkFileName
                    val downloadedApk = File(location)

                    // getUriForFile needs a FileProvider with this authority whose paths cover the
                    // Downloads file, or it throws IllegalArgumentException.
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
                    // This flag lets the installer read the content URI.
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    activity.startActivity(install)
                }
            }
        }
    }
}
