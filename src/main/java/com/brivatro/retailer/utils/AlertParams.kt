/*
 * Plain mutable settings that AlertDialogBuilder applies in create; ItemsDialogBuilder reads only
 * the title.
 */
package com.brivatro.retailer.utils

import android.content.DialogInterface
import android.view.View

/** What a dialog builder is given before it builds: its title, view, message, OK button and whether it cancels. */
class AlertParams {
    @JvmField
    var title: CharSequence? = null

    @JvmField
    var view: View? = null

    /**
     * Defaults to true, so back dismisses the dialog unless this is set false.
     */
    @JvmField
    var cancelable: Boolean = true

    @JvmField
    var message: CharSequence? = null

    /** The positive button's text and listener. */
    @JvmField
    var positiveText: CharSequence? = null

    /**
     * Applied only when positiveText is set; a null listener leaves a button that just closes the
     * dialog.
     */
    @JvmField
    var positiveListener: DialogInterface.OnClickListener? = null
}
