package com.bumptech.glide

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** The long names some screens use for the helpers in [c_2]. */
object AppUtils {
    var userType: String = ""

    var loaderDialog: Dialog?
        get() = c_2.a
        set(value) {
            c_2.a = value
        }

    val loadingDialog: Dialog?
        get() = c_2.a

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findChildViewById(view: View, id: Int): T? = c_2.n(view, id) as T?

    fun showLoader(activity: Activity) = c_2.V(activity)

    fun showMessage(activity: Activity, message: String?) = c_2.W(activity, message)

    fun replaceFragment(fragment: Fragment, manager: FragmentManager, tag: String, container: View) =
        c_2.E(fragment, manager, tag, container)
}
