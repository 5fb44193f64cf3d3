package a0

import android.widget.EditText
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/** The views of fragment_transaction that TransactionFragment keeps. */
class j_2 {
    lateinit var a: EditText
    lateinit var b: RecyclerView
    lateinit var c: TabLayout
    lateinit var d: CardView

    val searchInput: EditText get() = a
    val recyclerView: RecyclerView get() = b
    val cardView: CardView get() = d
}
