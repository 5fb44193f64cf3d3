package com.bumptech.glide

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBindings
import com.brivatro.retailer.data.model.ErrorResponse
import com.google.gson.Gson
import com.ht_locker.retailer.R
import com.brivatro.retailer.ui.OkButtonListener
import okhttp3.ResponseBody
import java.util.UUID
import kotlin.reflect.KClass

/**
 * The app's shared helpers: the one dialog slot, error-body messages, fragment swaps and small
 * checks used by the screens.
 */
object c_2 {
    /** The dialog on screen, loader or alert; whoever shows a new one dismisses this first. */
    @JvmField
    var a: Dialog? = null

    /** The message of an app-server error body: message, else errors. */
    @JvmStatic
    fun I(body: ResponseBody?): String {
        val error = errorResponse(body)
        return error?.message ?: error?.errors ?: "Something went wrong"
    }

    /** The message of a verification/OTP-provider error body: msg, else error. */
    @JvmStatic
    fun H(body: ResponseBody?): String {
        val error = errorResponse(body)
        return error?.msg ?: error?.error ?: error?.message ?: "Something went wrong"
    }

    private fun errorResponse(body: ResponseBody?): ErrorResponse? = try {
        Gson().fromJson(body?.string(), ErrorResponse::class.java)
    } catch (e: Exception) {
        null
    }

    /** Shows the loading dialog and keeps it in [a]. */
    @JvmStatic
    fun V(activity: Activity) {
        a?.dismiss()
        val dialog = Dialog(activity)
        dialog.setContentView(ProgressBar(activity))
        dialog.setCancelable(false)
        a = dialog
        dialog.show()
    }

    @JvmStatic
    fun W(activity: Activity, message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /** An alert with [title] and [message], closed by its OK button. */
    @JvmStatic
    fun T(activity: Activity, title: String, message: String) {
        a?.dismiss()
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.item_alert_dialouge)
        dialog.findViewById<TextView>(R.id.header_txt).text = title
        dialog.findViewById<TextView>(R.id.alert_msg_txt).text = message
        dialog.findViewById<Button>(R.id.ok_btn).setOnClickListener(OkButtonListener(0))
        a = dialog
        dialog.show()
    }

    /** Shows the QR code image at [url] under [title]. */
    @JvmStatic
    fun U(activity: Activity, url: String, title: String) {
        a?.dismiss()
        val dialog = Dialog(activity)
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        val titleView = TextView(activity)
        titleView.text = title
        val image = ImageView(activity)
        layout.addView(titleView)
        layout.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600))
        dialog.setContentView(layout)
        Glide.with(activity).load(url).into(image)
        dialog.show()
    }

    @JvmStatic
    fun n(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)

    /** Puts [fragment] into [container] under [tag], on the back stack. */
    @JvmStatic
    fun E(fragment: Fragment, manager: FragmentManager, tag: String, container: View) {
        manager.beginTransaction()
            .replace(container.id, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /** The tags of the fragments on screen. */
    @JvmStatic
    fun q(manager: FragmentManager): List<String> = manager.fragments.mapNotNull { it.tag }

    /** True when a network connection is up. */
    @JvmStatic
    fun D(activity: Activity): Boolean {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** A new partner_request_id for the verification provider. */
    @JvmStatic
    fun p(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun <VM : ViewModel> k(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeProducer: () -> ViewModelStore,
        extrasProducer: () -> CreationExtras,
        factoryProducer: () -> ViewModelProvider.Factory
    ): ViewModelLazy<VM> = ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)
}
