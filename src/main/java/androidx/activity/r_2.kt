package androidx.activity

import android.os.Build
import android.os.Handler
import android.os.Looper
import functions.ValueFactory

/**
 * Creates the activity's [n0_2] and, on API 33 and above, registers an [h] for it
 * with the activity, posting the registration to the main thread when needed.
 */
class r_2(activity: androidx.fragment.app.n0_2) : kotlin.jvm.internal.Lambda<Any>(0), ValueFactory {
    private val activity: s_2 = activity

    override fun create(): Any {
        val result = n0_2(
            d_2(2, activity)
        )
        // Below API 33 the result is returned without any observer attached.
        if (Build.VERSION.SDK_INT >= 33) {
            // addObserver must run on the main thread, so callers on other threads post the
            // registration and return before it happens.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                val mainLooper = Looper.getMainLooper()
                Handler(mainLooper).post(q_2(0, activity, result))
                return result
            }
            activity.lifecycleRegistry.addObserver(h(result, activity))
        }
        return result
    }
}
