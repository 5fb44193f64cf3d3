/*
 * Keeps the platform text1 view of a one-line row so binders can set its text.
 */
package app.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val label: TextView = view.findViewById(
        android.R.id.text1)
}
