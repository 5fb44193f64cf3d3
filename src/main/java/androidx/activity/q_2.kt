package androidx.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.YuvImage
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import barcode.DecodedBarcode
import barcode.ScanManager
import com.bumptech.glide.d_2
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.DevicesFragment
import com.google.zxing.ResultMetadataType
import com.journeyapps.barcodescanner.CaptureActivity
import components.DeferredSet
import components.OptionalComponent
import concurrent.PriorityThreadFactory
import concurrent.TaskFuture
import executors.SerialTaskExecutor
import fonts.TypefaceCallback
import futures.BaseFuture
import inject.ProviderHandler
import inject.ValueProvider
import scan.CallbackRelay
import strictmode.PolicyViolation
import tasks.TaskCompleter
import youtube.PlaybackSpeed
import youtube.PlayerBridge
import youtube.PlayerEvent
import youtube.PlayerStatus
import youtube.VideoQuality
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Runnable that carries out one of several deferred actions, selected by [type],
 * on [target] with [argument].
 */
class q_2(@JvmField val type: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        var imagePath: String? = null
        // Each branch casts target and argument to the types its number expects, so a mismatched
        // pair throws ClassCastException.
        when (type) {
            0 -> {
                val activity = target as s_2
                val cancellableContinuationImpl = argument as n0_2
                // When posted from r_2 this runs on the main looper, where adding a lifecycle
                // observer is allowed.
                activity.lifecycleRegistry.addObserver(h(cancellableContinuationImpl, activity))
            }
            1 -> {
                val multiPartRequestBodyBuilder = target as CallbackRelay
                val multiFormatReader = argument as DecodedBarcode

                val scanResult = multiFormatReader.result
                val scanManager = multiPartRequestBodyBuilder.target as ScanManager
                val activity: CaptureActivity = scanManager.activity
                // Saving the frame is optional; when off, imagePath stays null and no image extra
                // is added.
                if (scanManager.returnImagePath) {
                    // Convert the preview image into a Bitmap file
                    val frame = multiFormatReader.frame
                    val rawImage = frame.image
                    val intValue: Int = frame.rotation
                    val width: Int = rawImage.width
                    val height: Int = rawImage.height
                    val rect = Rect(0, 0, width, height)
                    val yuvImage = YuvImage(rawImage.data, frame.imageFormat, width, height, null)
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // The raw frame is compressed whole to JPEG at quality 90 so BitmapFactory can
                    // decode it below.
                    yuvImage.compressToJpeg(rect, 90, byteArrayOutputStream)
                    val byteArray = byteArrayOutputStream.toByteArray()
                    val decodeOptions = BitmapFactory.Options()
                    // A sample size of 2 halves each side, so a 1280x720 frame decodes to 640x360,
                    // a quarter of the pixels.
                    decodeOptions.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(
                        byteArray, 0, byteArray.size,
                        decodeOptions
                    )
                    // A new Bitmap is made only for a nonzero rotation; at 90 degrees a 640x360
                    // bitmap becomes 360x640.
                    if (intValue != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(intValue.toFloat())
                        bitmap = Bitmap.createBitmap(
                            bitmap, 0, 0, bitmap.width, bitmap.height, matrix,
                            false
                        )
                    }
                    try {
                        // A unique name is generated in the activity's cache directory for each
                        // saved scan.
                        val tmpFile = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                        val outputStream = FileOutputStream(tmpFile)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        outputStream.close()
                        imagePath = tmpFile.absolutePath
                    } catch (e: IOException) {
                        // A failed write is only logged; the result is still returned, just
                        // without an image path.
                        Log.w("k", "Unable to create temporary file and store bitmap! $e")
                    }
                }
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288) // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                intent.putExtra("SCAN_RESULT", scanResult.text)
                intent.putExtra("SCAN_RESULT_FORMAT", scanResult.barcodeFormat.toString())
                val rawBytes: ByteArray? = scanResult.rawBytes
                // The raw bytes extra is added only when the array is present and non-empty.
                if (rawBytes != null && rawBytes.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val metadata = scanResult.resultMetadata
                if (metadata != null) {
                    val extensionKey = ResultMetadataType.UPC_EAN_EXTENSION
                    if (metadata.containsKey(extensionKey)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata[extensionKey]!!.toString())
                    }
                    // Orientation is read as any Number and stored as an Int.
                    val number = metadata[ResultMetadataType.ORIENTATION] as Number?
                    if (number != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", number.toInt())
                    }
                    val errorCorrectionLevel = metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
                    if (errorCorrectionLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel)
                    }
                    // Each segment gets its own numbered extra in iteration order:
                    // SCAN_RESULT_BYTE_SEGMENTS_0, then _1, and so on.
                    val iterable = metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<ByteArray?>?
                    if (iterable != null) {
                        var segmentIndex = 0
                        for (segment in iterable) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$segmentIndex", segment)
                            segmentIndex++
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }
                // -1 is Activity.RESULT_OK; the result is set before finishScan so it reaches the
                // caller.
                activity.setResult(-1, intent)
                scanManager.finishScan()
            }
            2 -> {
                val mainActivity = target as MainActivity
                val message = argument as String
                // The login flag and token are cleared with apply, which writes asynchronously,
                // before the login screen starts.
                Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show()
                val editor = d_2.a.edit()
                editor.putBoolean("USER_LOGGED_IN", false)
                editor.apply()
                val editor2 = d_2.a.edit()
                editor2.putString("USER_ACCESS_TOKEN", "")
                editor2.apply()
                val intent2 = Intent(mainActivity, LoginActivity::class.java)
                mainActivity.startActivity(intent2)
                // finishAffinity closes every activity of this affinity in the task, so Back
                // cannot return to the logged-out screen.
                mainActivity.finishAffinity()
            }
            3 -> {
                val mainActivity = target as MainActivity
                val viewPager: ViewPager = argument as ViewPager

                // Wrap around to the first page after the last one
                if (mainActivity.currentPage == mainActivity.pageCount) {
                    mainActivity.currentPage = 0
                }
                // Post-increment shows the page before the increment; with pageCount 3 the pages
                // go 0, 1, 2, then currentPage reaches 3 and resets to 0.
                val currentItem = mainActivity.currentPage++
                viewPager.B = false
                viewPager.v(currentItem, 0, true, false)
            }
            4 -> {
                val dialog = target as Dialog
                val fragment = argument as DeviceDetailsFragment
                // The dialog is dismissed before the device state is refreshed.
                dialog.dismiss()
                fragment.refreshDeviceState()
            }
            5 -> {
                val fragment = target as DevicesFragment
                val mDialog: Dialog = argument as Dialog
                val pageNumberVal = fragment.pageNumber
                if (pageNumberVal != null) {
                    // pageNumber is used as an index into devices; a value outside the list
                    // throws.
                    val devicePosition = pageNumberVal.toInt()
                    val devicesArray: ArrayList<DeviceItem>? = fragment.devices
                    val device: DeviceItem? = devicesArray?.get(devicePosition)
                    val sortOrderVal: String? = fragment.sortOrder
                    // "lock" maps to "1", "unlock" to "2", and anything else, including null, to
                    // an empty string.
                    val status = if (sortOrderVal == "lock") {
                        "1"
                    } else if (sortOrderVal == "unlock") {
                        "2"
                    } else {
                        ""
                    }
                    device?.setDeivce_lock(status)
                    val listItems: ArrayList<DeviceItem>? = fragment.devices
                    if (listItems != null) {
                        val adapter = fragment.deviceAdapter
                        if (adapter != null) {
                            // The adapter's list is emptied and refilled from devices in place,
                            // then fully redrawn.
                            val currentList = adapter.items
                            currentList.clear()
                            currentList.addAll(listItems)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // Clearing both fields means a later run changes nothing until they are set
                    // again.
                    fragment.pageNumber = null
                    fragment.sortOrder = null
                }
                // The dialog is dismissed whether or not pageNumber was set.
                mDialog.dismiss()
            }
            6 -> {
                val value: String = target as String
                val violation = argument as PolicyViolation

                // The violation is logged first so it is recorded, then rethrown on this thread.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $value", violation)
                throw violation
            }
            7 -> {
                (target as TypefaceCallback).onTypefaceLoaded(argument as Typeface)
            }
            8 -> {
                val bridge = target as PlayerBridge
                val quality = argument as VideoQuality
                val webPlayer = bridge.webPlayer
                // The listeners' handlers for this event are empty
                for (playerListener in webPlayer.listeners) {
                    val instance = webPlayer.instance
                }
            }
            9 -> {
                val bridge = target as PlayerBridge
                val speed = argument as PlaybackSpeed
                val webPlayer = bridge.webPlayer
                // The listeners' handlers for this event are empty
                for (playerListener2 in webPlayer.listeners) {
                    val instance = webPlayer.instance
                }
            }
            10 -> {
                val bridge = target as PlayerBridge
                val text: String = argument as String
                val webPlayer = bridge.webPlayer
                // Listeners are called in list order, each with the player instance.
                for (playerListener3 in webPlayer.listeners) {
                    playerListener3.onMessage(
                        webPlayer.instance,
                        text
                    )
                }
            }
            11 -> {
                val bridge = target as PlayerBridge
                val mapsEntry: PlayerEvent = argument as PlayerEvent
                val webPlayer = bridge.webPlayer
                for (playerListener4 in webPlayer.listeners) {
                    playerListener4.onEvent(
                        webPlayer.instance,
                        mapsEntry
                    )
                }
            }
            12 -> {
                val bridge = target as PlayerBridge
                val index: PlayerStatus = argument as PlayerStatus
                val webPlayer = bridge.webPlayer
                for (playerListener5 in webPlayer.listeners) {
                    playerListener5.onStatus(
                        webPlayer.instance,
                        index
                    )
                }
            }
            13 -> {
                val executor = target as SerialTaskExecutor
                val task = argument as Runnable
                try {
                    // The finally block schedules the next queued task even when this one throws,
                    // so the queue keeps moving.
                    task.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            14 -> {
                val component = target as OptionalComponent
                val newProvider = argument as ValueProvider
                // The delegate can be replaced only while it is still EMPTY; a second call throws.
                if (component.delegate !== OptionalComponent.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                var handler: ProviderHandler? = null
                // The handler and delegate are swapped under the lock, and the handler runs after
                // the lock is released.
                synchronized(component) {
                    handler = component.handler
                    component.handler = null
                    component.delegate = newProvider
                }
                handler!!.handle(newProvider)
            }
            15 -> {
                val deferredSet = target as DeferredSet
                val provider = argument as ValueProvider
                synchronized(deferredSet) {
                    // A null values set means it is not yet resolved, so the provider waits in
                    // pendingProviders; otherwise its value is added at once.
                    if (deferredSet.values == null) {
                        deferredSet.pendingProviders.add(provider)
                    } else {
                        deferredSet.values!!.add(provider.get())
                    }
                }
            }
            16 -> {
                val threadFactory = target as PriorityThreadFactory
                val task = argument as Runnable
                // Priority and thread policy are set on the running thread before the task, so
                // they cover everything the task does.
                Process.setThreadPriority(threadFactory.priority)
                val threadPolicy = threadFactory.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                task.run()
            }
            else -> {
                val callable = target as Callable<*>
                val completer = argument as TaskCompleter
                try {
                    var result: Any? = callable.call()
                    val future = completer.future as TaskFuture
                    // A null result is stored as NULL_VALUE because null in the value field means
                    // not yet completed.
                    if (result == null) {
                        result = BaseFuture.NULL_VALUE
                    }
                    // The swap from null succeeds only if the future is still incomplete;
                    // otherwise this result is dropped.
                    if (BaseFuture.atomicHelper.casValue(future, null, result)) {
                        BaseFuture.complete(future)
                    }
                } catch (e2: Exception) {
                    // Any Exception from call goes to the completer; Errors are not caught here.
                    completer.setException(e2)
                }
            }
        }
    }
}
