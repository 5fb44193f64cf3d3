package databinding

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

/**
 * The views of activity_direct_mandate, by the letters the click handler uses: w the form and b its
 * calculate button; F the summary (L, M) and z the mode choice (D: C one time, A instalments) with
 * s the one-time date, x the instalment fields and y proceed; G the confirmation (E) with a submit,
 * t edit and I reset.
 */
class ActivityDirectMandateBinding(
    @JvmField val root: ScrollView,
    @JvmField val a: View,
    @JvmField val b: View,
    @JvmField val A: RadioButton,
    @JvmField val C: RadioButton,
    @JvmField val D: RadioGroup,
    @JvmField val d: CheckBox,
    @JvmField val e: EditText,
    @JvmField val f: EditText,
    @JvmField val g: EditText,
    @JvmField val h: EditText,
    @JvmField val i: EditText,
    @JvmField val j: EditText,
    @JvmField val k: EditText,
    @JvmField val l: EditText,
    @JvmField val m: EditText,
    @JvmField val n: EditText,
    @JvmField val o: EditText,
    @JvmField val p: EditText,
    @JvmField val q: EditText,
    @JvmField val r: EditText,
    @JvmField val L: TextView,
    @JvmField val M: TextView,
    @JvmField val E: TextView,
    @JvmField val t: View,
    @JvmField val w: View,
    @JvmField val z: View,
    @JvmField val F: View,
    @JvmField val G: View,
    @JvmField val I: View,
    @JvmField val s: View,
    @JvmField val x: View,
    @JvmField val y: View,
    @JvmField val back: View
) {
    val etName: EditText get() = o
    val tvFrequencyOfPayments: TextView get() = k
    val installmentsText: EditText get() = l
    val layoutOneTime: View get() = s
    val layoutInstallment: View get() = x
    val btnProceed: View get() = y
}
