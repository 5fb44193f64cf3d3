/*
 * A MaterialAlertDialogBuilder that applies the AlertParams title in create; no other AlertParams
 * field is read here.
 */
package com.brivatro.retailer.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** A material dialog builder, for a list of items, taking its title from [params]. */
class ItemsDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context) {
    @JvmField
    val params = AlertParams()

    /**
     * show also passes through create, so the title applies there as well.
     */
    override fun create(): AlertDialog {
        params.title?.let { setTitle(it) }
        return super.create()
    }
}
