/*
 * Routes clicks from many screens through one listener: onClick branches on kind and casts target
 * and data to the types that branch expects. The branches close a dialog and its activity, save a
 * displayed image to the gallery, finish a countdown early, and copy a password. Others open a
 * location in Google Maps, move to the profile or device details screen, run a dialog callback, or
 * forward row taps to adapters. The clicked view is never read; only the two constructor arguments
 * drive the action.
 */
package com.brivatro.retailer.ui

import app.adapter.CountryViewHolder
import app.adapter.DeviceListAdapter
import app.adapter.InstallmentOptionAdapter
import app.adapter.RecordAdapter
import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.brivatro.retailer.utils.CommonUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.InstallmentOption
import com.brivatro.retailer.data.model.LocationItem
import com.brivatro.retailer.data.model.Mandate
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.DialogCountdownTimer
import com.brivatro.retailer.ui.fragment.DocumentDetailsFragment
import com.brivatro.retailer.ui.fragment.ProfileFragment
import com.ht_locker.retailer.R
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.ArrayList

/**
 * kind picks the click action. target and data must have the types that branch casts to, or the
 * click throws a ClassCastException.
 */
class TargetDataClickListener(
    val kind: Int,
    val target: Any?,
    val data: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // The dialog may be null; the activity finishes either way.
            0 -> {
                val dialog = target as Dialog?
                val activity = data as DirectMandateActivity
                dialog?.dismiss()
                activity.finish()
            }

            1 -> {
                // The saved image is whatever the ImageView currently displays, not a file or URL.
                val imageView = target as ImageView
                val fragment = data as Fragment
                // Requires a BitmapDrawable. This line sits outside the try, so a cast failure
                // here is not turned into the failure toast.
                val bitmap = (imageView.drawable as BitmapDrawable).bitmap

                // requireContext throws if the fragment is not attached at click time.
                val context: Context = fragment.requireContext()
                // A millisecond timestamp keeps names distinct between saves.
                val filename =
                    "Downloaded_Image_" + System.currentTimeMillis()

                // Declared outside the try so the catch can close it.
                var fos: OutputStream? = null
                // The gallery entry, removed again when the save fails.
                var uri: Uri? = null
                try {

                    // From Android 10 (Q), the image is inserted through MediaStore under
                    // Pictures/MyAppImages, with its type given by MIME type rather than
                    // extension. Earlier versions write a .jpg file directly into the public
                    // Pictures directory.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val values = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                            put(
                                MediaStore.MediaColumns.RELATIVE_PATH,
                                Environment.DIRECTORY_PICTURES + "/MyAppImages"
                            )
                        }

                        // insert creates the gallery entry before any bytes are written, which is
                        // why a later failure deletes it in the catch.
                        uri = context.contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values
                        )

                        // If insert returns null, this throws and the catch reports a failed save.
                        fos = context.contentResolver.openOutputStream(uri!!)
                    } else {
                        val imagesDir =
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES
                            ).toString() + "/MyAppImages"

                        val dir = File(imagesDir)
                        // If the folder can't be created, FileOutputStream throws and the catch
                        // shows the failure toast.
                        if (!dir.exists()) dir.mkdirs()

                        // The name has the form Downloaded_Image_<millis>.jpg, placed in the
                        // MyAppImages folder.
                        val file = File(dir, "$filename.jpg")
                        fos = FileOutputStream(file)
                    }

                    fos?.let {
                        // 100 is the highest JPEG quality.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                    }

                    // On success the stream is closed here. The catch closes it again only when an
                    // exception cuts this path short.
                    fos?.flush()
                    fos?.close()

                    Toast.makeText(
                        context,
                        "Image saved to Gallery",
                        Toast.LENGTH_SHORT
                    ).show()

                } catch (e: Exception) {
                    e.printStackTrace()
                    runCatching { fos?.close() }
                    // uri is set only on the MediaStore path, so only that path removes its entry;
                    // the older branch deletes nothing.
                    uri?.let { context.contentResolver.delete(it, null, null) }
                    Toast.makeText(
                        context,
                        "Failed to save image",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            2 -> {
                // Runs the timer's finish handling immediately, then closes the dialog.
                val timer = target as DialogCountdownTimer
                val dialog = data as AlertDialog
                timer.onFinish()
                dialog.dismiss()
            }

            3 -> {
                val fragment = target as DeviceDetailsFragment
                // data is the plain password text that ends up on the clipboard.
                val password = data as String

                val clipboard =
                    fragment.requireActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // "Web Password" is the clip label; the clip text is the password itself.
                val clip = ClipData.newPlainText("Web Password", password)
                clipboard.setPrimaryClip(clip)

                Toast.makeText(
                    fragment.requireActivity(),
                    "Password copied!",
                    Toast.LENGTH_SHORT
                ).show()
            }

            4 -> {
                val location = target as LocationItem
                val activity = data as FragmentActivity

                // The geo URI carries the coordinates plus the encoded address as the query, e.g.
                // geo:12.5,77.1?q=Main%20Road.
                val gmmIntentUri = Uri.parse(
                    "geo:" + location.latitude + "," + location.longitude +
                            "?q=" + Uri.encode(location.address)
                )

                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Limited to the Google Maps package. If that app is absent, startActivity throws
                // ActivityNotFoundException.
                mapIntent.`package` = "com.google.android.apps.maps"
                activity.startActivity(mapIntent)
            }

            5 -> {
                val dialog = target as Dialog
                val fragment = data as DocumentDetailsFragment

                // The tag under which AppUtils.replaceFragment places the profile screen.
                val fTag = "profileFragment"
                val profileFragment = ProfileFragment()

                // The dialog closes and the current back-stack entry is popped before the profile
                // fragment is shown.
                dialog.dismiss()


                fragment.requireActivity().supportFragmentManager.popBackStack()

                // The host activity's frameContainer view is passed along with the fragment
                // manager.
                AppUtils.replaceFragment(
                    profileFragment,
                    fragment.requireActivity().supportFragmentManager,
                    fTag,
                    fragment.requireActivity()
                        .findViewById<View>(R.id.frameContainer)
                )
            }

            6 -> {
                val dialog = target as AlertDialog
                // The dialog is dismissed before the callback runs.
                val callback = data as () -> Any?

                dialog.dismiss()
                callback.invoke()
            }

            7 -> {
                val adapter = target as RecordAdapter
                val holder = data as CountryViewHolder
                // adapter.items is cast to ArrayList; any other list type throws
                // ClassCastException.
                val countries = adapter.items as ArrayList<*>

                // The position is read at click time, so it reflects moves made since binding; a row
                // being removed or rebound has none, and its tap is ignored.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) adapter.onItemClick(countries[holder.bindingAdapterPosition])
            }

            // Before leaving the list, this branch saves the scroll state and search text in the
            // fragment's view model, then opens the tapped device. For example, if row 12 is first
            // visible with its top 30 pixels above the list edge, it stores position 12 and offset
            // -30.
            8 -> {
                val adapter = target as DeviceListAdapter
                val item = data as DeviceItem

                // Saves the first visible row and its pixel offset so the list can be restored on
                // return. With no visible row, both are stored as 0.
                val recyclerView = adapter.fragment.binding.devicesList
                val layoutManager =
                    recyclerView.layoutManager as LinearLayoutManager

                val firstVisibleItemPosition =
                    layoutManager.findFirstVisibleItemPosition()

                val view = layoutManager.findViewByPosition(firstVisibleItemPosition)
                val topOffset =
                    if (view != null && firstVisibleItemPosition != RecyclerView.NO_POSITION) view.top
                    else 0

                adapter.fragment.viewModel.scrollPosition =
                    if (firstVisibleItemPosition != RecyclerView.NO_POSITION) firstVisibleItemPosition
                    else 0
                adapter.fragment.viewModel.scrollOffset = topOffset

                with(adapter.fragment.viewModel) {
                    scrollPosition = if (firstVisibleItemPosition == RecyclerView.NO_POSITION) 0
                    else firstVisibleItemPosition
                    scrollOffset = topOffset
                }

                // Stores the search text so the list can reopen filtered. Empty text marks search
                // inactive.
                val query = CommonUtils.trimmedText(adapter.fragment.binding.searchField)

                with(adapter.fragment.viewModel) {
                    // Active search is derived only from whether the stored text is empty.
                    isSearchActive = query.isNotEmpty()
                    searchQuery = query
                }

                // The tapped item is passed straight to the details fragment's constructor.
                val detailsFragment = DeviceDetailsFragment(item)

                // Navigate
                AppUtils.replaceFragment(
                    detailsFragment,
                    adapter.fragment.requireActivity().supportFragmentManager,
                    "deviceDetailsFragment",
                    adapter.fragment.requireActivity()
                        .findViewById<View>(R.id.frameContainer)
                )

            }

            9 -> {
                val adapter = target as InstallmentOptionAdapter
                val option = data as InstallmentOption
                // Selection handling is left entirely to the adapter.
                adapter.onOptionSelected(option)
            }

            else -> {
                // Any unlisted kind treats target as a RecordAdapter and data as a Mandate. Kind 7
                // uses the same adapter type but passes the item at the row's position.
                val adapter = target as RecordAdapter
                val mandate = data as Mandate
                adapter.onItemClick(mandate)
            }
        }
    }
}
