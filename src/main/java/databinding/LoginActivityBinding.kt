package databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of activity_login that LoginActivity binds. The listeners reach the phone field as
 * `c`, the loader card as `cardView` and the dial-code label as `countryCodeView`.
 */
class LoginActivityBinding(
    val root: ConstraintLayout,
    val btnGetOtp: Button,
    val btnLanguage: Button,
    val etPhone: EditText,
    val progressCard: CardView,
    val tvIndiaCode: TextView,
    val tvVersion: TextView
) {
    val c: View get() = etPhone
    val cardView: CardView get() = progressCard
    val countryCodeView: TextView get() = tvIndiaCode
}
