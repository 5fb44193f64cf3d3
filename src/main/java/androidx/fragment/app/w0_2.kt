package androidx.fragment.app

import androidx.activity.OnBackPressedCallback

/** Back from [fragment]'s screen goes to the screen before it. */
class w0_2(private val fragment: Fragment, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.parentFragmentManager.popBackStack()
    }
}
