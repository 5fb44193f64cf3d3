/*
 * Helpers that the registration tests share: starting the signed-in app, opening a screen in the
 * main container, feeding list dialogs, the signature pad and the gallery, and comparing uploaded
 * images. Most steps end in TestApp.waitFor, so a caller can read the screen right after. photo
 * must run before fromGallery hands its Uri over, because the content resolver only answers for
 * Uris that photo registers.
 */
package com.brivatro.retailer.register

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brivatro.retailer.TestApp
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.utils.DrawingViewUtils
import com.brivatro.retailer.utils.AppUtils
import com.ht_locker.retailer.R
import standin.DeviceRoutes
import standin.KycRoutes

/** Drives the app from its start (signed in, Home shown) to the screens that register a device: the device form, its EMI plan, the customer's KYC and signature. */
object Screens {
    /**
     * These getters look the route group up on each access, so they follow whichever server
     * TestApp holds at the time.
     */
    val devices: DeviceRoutes get() = TestApp.server.group(DeviceRoutes::class.java)
    val kyc: KycRoutes get() = TestApp.server.group(KycRoutes::class.java)

    fun start(): FragmentActivity {
        // Signing in before the app starts lets it open on Home, and start waits until Home has a
        // view.
        TestApp.signIn()
        val main = TestApp.startApp() as MainActivity
        TestApp.waitFor { main.supportFragmentManager.findFragmentByTag("homeFragment")?.view != null }
        return main
    }

    /** Shows [fragment] in the main container under [tag], as the screens' entries do. */
    fun <T : Fragment> open(activity: FragmentActivity, fragment: T, tag: String): T {
        AppUtils.replaceFragment(fragment, activity.supportFragmentManager, tag, activity.findViewById(R.id.frameContainer))
        TestApp.waitFor { fragment.view != null }
        return fragment
    }

    /**
     * A gallery photo as the picker hands it over (a content row), and the gallery the screen saves
     * its scaled copies into: what is written under a new row is read back from it.
     */
    fun photo(color: Int = Color.TRANSPARENT): Uri {
        val resolver = shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver)
        // A 40 × 30 bitmap of one colour, stored as lossless PNG so the colour survives until the
        // app re-encodes it.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).also { it.eraseColor(color) }
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The colour's int value is part of the Uri, so each colour gets its own registration.
        val picked = Uri.parse("content://picker.example/photo-$color.png")
        resolver.registerInputStreamSupplier(picked) { ByteArrayInputStream(png.toByteArray()) }
        val rows = HashMap<Uri, ByteArrayOutputStream>()
        // Fifty media rows are prepared. Each row's output stream is remembered in rows, and
        // reading the row returns what was written, or no bytes if nothing was.
        for (i in 1..50) {
            val row = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/" + i)
            resolver.registerOutputStreamSupplier(row) { ByteArrayOutputStream().also { rows[row] = it } }
            resolver.registerInputStreamSupplier(row) { ByteArrayInputStream(rows[row]?.toByteArray() ?: ByteArray(0)) }
        }
        return picked
    }

    /** Solid pictures that tell documents apart, one a document. */
    val colors = listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.WHITE)

    /** True when the uploaded image [bytes] show [color] (within what JPEG changes). */
    fun shows(bytes: ByteArray, color: Int): Boolean {
        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val pixel = image.getPixel(image.width / 2, image.height / 2)
        // Compares red, green and blue (bits 16, 8 and 0), each within 23, and ignores alpha. For
        // RED, a pixel of 240, 10, 5 passes and 200, 0, 0 fails.
        return listOf(16, 8, 0).all { Math.abs((pixel shr it and 255) - (color shr it and 255)) < 24 }
    }

    /** The fragment the main container shows now. */
    fun shown(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)

    /** A stroke across the signature pad. */
    fun sign(pad: DrawingViewUtils) {
        // Lays the pad out at 400 × 200 so the stroke's points fall inside it.
        pad.layout(0, 0, 400, 200)
        val t = SystemClock.uptimeMillis()
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200f, 120f, 0))
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 380f, 60f, 0))
    }

    /** Picks item [index] of the list dialog on screen. */
    fun pick(index: Int) {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // Either dialog class may be on screen; any other dialog, or none, makes the !! throw.
        val list = when (dialog) {
            is android.app.AlertDialog -> dialog.listView
            is androidx.appcompat.app.AlertDialog -> dialog.listView
            else -> null
        }!!
        // Clicks through the list so its item click listener runs with the row view the adapter
        // builds.
        list.performItemClick(list.adapter.getView(index, null, list), index, 0)
        TestApp.waitFor { true }
    }

    /** Uploads [uri] through [box]: its chooser's "Gallery", then the picker's answer to [activity]. */
    fun fromGallery(activity: android.app.Activity, box: View, uri: Uri) {
        click(box)
        pick(1)
        // The picker is answered by hand: the intent the screen started for a result gets
        // RESULT_OK with the Uri as data. If nothing was started, started is null and the call
        // fails.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(uri))
    }

    fun click(view: View) {
        view.performClick()
        TestApp.waitFor { true }
    }
}
