package f4

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** A material dialog builder taking its title from [i]; e() sets the items, f() builds, d() shows. */
class b_2(context: Context) : MaterialAlertDialogBuilder(context) {
    @JvmField
    val i = f.b_2()

    val params: f.b_2
        get() = i

    fun e(items: Array<out CharSequence>, listener: DialogInterface.OnClickListener) = setItems(items, listener)

    fun f(): AlertDialog = create()

    fun d(): AlertDialog = show()

    override fun create(): AlertDialog {
        i.d?.let { setTitle(it) }
        return super.create()
    }
}

typealias AlertDialogBuilder = b_2
