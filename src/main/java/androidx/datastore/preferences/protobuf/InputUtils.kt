package androidx.datastore.preferences.protobuf

import android.widget.EditText

/** The field reading of [d_2.l] under the name some screens use. */
object InputUtils {
    fun getValue(editText: EditText): String? = d_2.l(editText)
}
