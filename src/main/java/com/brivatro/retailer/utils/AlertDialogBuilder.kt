/*
 * Builds an AlertDialog whose settings come from an AlertParams filled in before create or show.
 */
package com.brivatro.retailer.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** An alert dialog builder taking its title, view, message, OK button and cancelable from [params]. */
class AlertDialogBuilder(context: Context) : AlertDialog.Builder(context) {
    @JvmField
    val params = AlertParams()

    /**
     * Builder.show also goes through create, so params apply either way; null fields leave earlier
     * setter calls standing, while cancelable is always applied.
     */
    override fun create(): AlertDialog {
        params.title?.let { setTitle(it) }
        params.view?.let { setView(it) }
        params.message?.let { setMessage(it) }
        params.positiveText?.let { setPositiveButton(it, params.positiveListener) }
        setCancelable(params.cancelable)
        return super.create()
    }
}
