package c

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** The activity-result callback under its short name; `a` receives the result. */
interface b_2 : ActivityResultCallback<ActivityResult> {
    fun a(o: Any?)

    override fun onActivityResult(result: ActivityResult) = a(result)
}

/** ActivityResult with its result code as `c` and its data intent as `i`. */
typealias a_2 = ActivityResult

val ActivityResult.c: Int get() = resultCode
val ActivityResult.i get() = data
