package androidx.activity

import functions.ValueFactory

/**
 * Creates a [c0_2] from the activity's [s_2.m] and an [o_2] bound to the activity.
 */
class p_2(activity: androidx.fragment.app.n0_2) : kotlin.jvm.internal.Lambda<Any>(0), ValueFactory {
    private val activity: s_2 = activity

    /**
     * Each call builds a new handler from the activity's current m value; nothing is cached here.
     */
    override fun create(): Any {
        val onCreateHandler = c0_2(activity.m, o_2(activity))
        return onCreateHandler
    }
}
