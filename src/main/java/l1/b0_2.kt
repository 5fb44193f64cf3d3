package l1

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

typealias y0_2 = RecyclerView.ViewHolder

/**
 * A RecyclerView adapter whose rows come from a() (count), f() (create) and e() (bind).
 */
abstract class b0_2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract fun a(): Int

    abstract fun f(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun e(holder: RecyclerView.ViewHolder, position: Int)

    /** Redraws every row. */
    fun d() = notifyDataSetChanged()

    override fun getItemCount(): Int = a()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = f(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = e(holder, position)
}
