package androidx.datastore.preferences.protobuf

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.google.android.material.textfield.TextInputEditText

/**
 * Small shared steps of the screens, repositories and view models.
 */
object d_2 {
    /** The failure a repository returns for a network fault. */
    @JvmStatic
    fun <T> w(message: String): Result<T> = Result.failure(Exception(message))

    /** Hands a repository result to the live data its observers read. */
    @JvmStatic
    fun <T> B(result: T, liveData: MutableLiveData<in T>) {
        liveData.value = result
    }

    /** The field's text, trimmed. */
    @JvmStatic
    fun l(editText: EditText): String = editText.text.toString().trim()

    @JvmStatic
    fun m(editText: TextInputEditText): String = l(editText)

    @JvmStatic
    fun y(fragment: Fragment, message: String, length: Int) {
        Toast.makeText(fragment.requireContext(), message, length).show()
    }

    @JvmStatic
    fun D(first: String, second: String): String = first + second

    @JvmStatic
    fun e(id: Int, fragment: Fragment, message: String): View =
        checkNotNull(fragment.requireActivity().findViewById<View>(id)) { message }

    @JvmStatic
    fun f(fragment: Fragment, message: String): FragmentManager =
        checkNotNull(fragment.requireActivity().supportFragmentManager) { message }
}
