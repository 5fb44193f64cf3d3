package databinding

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner

/** activity_pay_loan: i amount, j remark, l payment mode, k submit. */
class ActivityPayLoanBinding(
    val root: LinearLayout,
    val i: EditText,
    val j: EditText,
    val k: Button,
    val l: Spinner
)
