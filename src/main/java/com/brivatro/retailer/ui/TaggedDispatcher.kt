package com.brivatro.retailer.ui

import com.brivatro.retailer.ui.login.QRUpdateActivity
import com.bumptech.glide.Glide
import c.c
import c.i

/**
 * One dispatcher serves several callback interfaces. `tag` picks the branch where methods share a
 * name, and `target` must be the type that branch casts to, or a ClassCastException is thrown.
 */
class TaggedDispatcher(val tag: Int, val target: Any?) : c.b_2 {

    /**
     * Tag 0 handles the mandate screen's result and every other tag handles the QR update screen's
     * image pick. Both act only when result.c is -1.
     */
    override fun a(o: Any?) {
        when (tag) {
            0 -> {
                val activity = target as DirectMandateActivity
                val result = o as c.a_2
                if (result.c == -1) {
                    val data = result.i
                    // Status is null when no data or no extra came back, and the template then
                    // shows the text "null".
                    val status = data?.getStringExtra("status")
                    activity.showAlertDialog(activity, "Customer ENACH Status !!", "E-MANDATE status is :- $status")
                }
            }

            else -> {
                val activity = target as QRUpdateActivity
                val result = o as c.a_2
                if (result.c == -1) {
                    val uri = result.i?.data
                    // This is stored before the null check, so a result without a URI clears any
                    // earlier pick.
                    activity.imageUri = uri
                    if (uri != null) {
                        Glide.with(activity).load(uri).into(activity.binding.imageView)
                    }
                }
            }
        }
    }
}
