package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView

/** The views of activity_retailer_table: k the table (two header rows), l the total points. */
class ActivityRetailerTableBinding(
    val root: LinearLayout,
    val backButton: View,
    val addButton: View,
    val keyButton: View,
    val k: TableLayout,
    val l: TextView
)
