/*
 * Reacts to the filter switch by showing the filter controls and tinting the switch primary when
 * it is on. When it is off, it hides the controls and greys the switch.
 */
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
    /**
     * Only kind 0 acts; any other kind leaves the screen unchanged.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val devicesFragment = target as DevicesFragment
                // In the on state the thumb and track share colorPrimary.
                if (isChecked) {
                    devicesFragment.binding.filterControlLayout.visibility = View.VISIBLE
                    devicesFragment.binding.toggleSwitch.thumbTintList = ContextCompat.getColorStateList(
                        devicesFragment.requireActivity(),
                        R.color.colorPrimary
                    )
                    devicesFragment.binding.toggleSwitch.trackTintList = ContextCompat.getColorStateList(
                        devicesFragment.requireActivity(),
                        R.color.colorPrimary
                    )
                } else {
                    // GONE rather than INVISIBLE, so the hidden controls take no layout space. The
                    // off state uses two shades: gray_light for the thumb and gray for the track.
                    devicesFragment.binding.filterControlLayout.visibility = View.GONE
                    devicesFragment.binding.toggleSwitch.thumbTintList = ContextCompat.getColorStateList(
                        devicesFragment.requireActivity(),
                        R.color.gray_light
                    )
                    devicesFragment.binding.toggleSwitch.trackTintList = ContextCompat.getColorStateList(
                        devicesFragment.requireActivity(),
                        R.color.gray
                    )
                }
            }
        }
    }
}
