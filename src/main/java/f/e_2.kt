package f

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** An alert dialog builder taking its title, view and cancelable from [i]. */
class e_2(context: Context) : AlertDialog.Builder(context) {
    @JvmField
    val i = b_2()

    /** The negative button. */
    fun b(text: CharSequence, listener: android.content.DialogInterface.OnClickListener) {
        setNegativeButton(text, listener)
    }

    fun a(): AlertDialog {
        i.d?.let { setTitle(it) }
        i.p?.let { setView(it) }
        i.f?.let { setMessage(it) }
        i.g?.let { setPositiveButton(it, i.h) }
        setCancelable(i.k)
        return create()
    }
}
