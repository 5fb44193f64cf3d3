/*
 * Helpers the repositories and view models use to build and post Result values, plus field and
 * toast shortcuts for fragments.
 */
package com.brivatro.retailer.utils

import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

/**
 * Small shared steps of the screens, repositories and view models.
 */
object CommonUtils {
    /** The failure a repository returns for a network fault. */
    @JvmStatic
    fun <T> networkFailure(message: String): Result<T> = Result.failure(Exception(message))

    /** Hands a repository result to the live data its observers read. */
    @JvmStatic
    fun <T> postResult(result: T, liveData: MutableLiveData<in T>) {
        // Uses setValue, so callers must be on the main thread.
        liveData.value = result
    }

    /** The field's text, trimmed. */
    @JvmStatic
    fun trimmedText(editText: EditText): String = editText.text.toString().trim()

    @JvmStatic
    fun showToast(fragment: Fragment, message: String, length: Int) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        Toast.makeText(fragment.requireContext(), message, length).show()
    }
}
