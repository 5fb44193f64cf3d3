package d0

import android.content.Context
import androidx.core.content.ContextCompat

object d_2 {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
