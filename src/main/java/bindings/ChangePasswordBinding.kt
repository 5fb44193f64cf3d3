package bindings

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/**
 * The views of activity_change_password under the names ChangePasswordClickListener and
 * ChangePasswordResultHandler read: c submit, k old, j new and i confirm password.
 */
class ChangePasswordBinding(
    val root: ConstraintLayout,
    val ivBack: ImageView,
    val c: MaterialButton,
    val i: TextInputEditText,
    val j: TextInputEditText,
    val k: TextInputEditText
)
