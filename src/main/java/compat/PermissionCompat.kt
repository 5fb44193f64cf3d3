package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** The permission check the pickers make before opening the camera: ContextCompat's. */
object PermissionCompat {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
