/*
 * Back-press handler that pops the fragment's parent back stack, enabled from construction.
 */
package com.brivatro.retailer.utils

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/** Back from [fragment]'s screen goes to the screen before it. */
class PopBackStackCallback(private val fragment: Fragment, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // parentFragmentManager throws IllegalStateException when the fragment is detached; the
        // pop itself runs later.
        fragment.parentFragmentManager.popBackStack()
    }
}
