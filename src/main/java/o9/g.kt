package o9

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

/** Drawable to Bitmap, as the document previews call it. */
object g {
    @JvmStatic
    fun N(drawable: Drawable): Bitmap? =
        if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) drawable.toBitmap() else null
}
