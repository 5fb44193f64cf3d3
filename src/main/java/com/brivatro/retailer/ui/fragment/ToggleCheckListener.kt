package com.brivatro.retailer.ui.fragment

import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.ht_locker.retailer.R

/**
 * Kind 0 needs a DevicesFragment target; a mismatch throws
 * ClassCastException.
 */
class ToggleCheckListener(
    val kind: Int,
    val target: Any
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val f = target as DevicesFragment
                // Checked shows the filter panel and tints the switch primary; unchecked hides it
                // and greys thumb and track.
                if (isChecked) {
                    f.binding.filterControlLayout.visibility = View.VISIBLE
                    f.binding.toggleSwitch.thumbTintList = ContextCompat.getColorStateList(
                        f.requireActivity(),
                        R.color.colorPrimary
                    )
                    f.binding.toggleSwitch.trackTintList = ContextCompat.getColorStateList(
                        f.requireActivity(),
                        R.color.colorPrimary
                    )
                } else {
                    f.binding.filterControlLayout.visibility = View.GONE
                    f.binding.toggleSwitch.thumbTintList = ContextCompat.getColorStateList(
                        f.requireActivity(),
                        R.color.gray_light
                    )
                    f.binding.toggleSwitch.trackTintList = ContextCompat.getColorStateList(
                        f.requireActivity(),
                        R.color.gray
                    )
                }
            }
        }
    }
}
