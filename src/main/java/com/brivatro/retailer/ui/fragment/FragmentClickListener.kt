/*
 * Handles clicks for HomeFragment, with kind choosing the action and flag gating every action.
 * When flag is exactly "1", kinds 0 and 1 replace the content of frameContainer with a
 * RegisterDeviceFragment under the same tag, differing only in the second argument ("2" versus
 * "1"), and any other kind starts DirectMandateActivity. Any other flag value shows the alert with
 * the disabled message instead.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Intent
import android.view.View
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.ui.DirectMandateActivity
import com.ht_locker.retailer.R

class FragmentClickListener(private val kind: Int, private val fragment: HomeFragment, private val flag: String) :
    View.OnClickListener {
    public override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The comparison is exact string equality, so a flag such as "1 " or "01" counts
                // as disabled.
                if (flag == "1") AppUtils.replaceFragment(
                    RegisterDeviceFragment(null, "2", null, null, false),
                    fragment.requireActivity().supportFragmentManager,
                    "registerDeviceFragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer)
                ) else AppUtils.showAlert(
                    fragment.requireActivity(),
                    fragment.resources.getString(R.string.alert),
                    fragment.resources.getString(R.string.disabled_msg)
                )
            }

            1 -> {
                if (flag == "1") AppUtils.replaceFragment(
                    RegisterDeviceFragment(null, "1", null, null, false),
                    fragment.requireActivity().supportFragmentManager,
                    "registerDeviceFragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer)
                ) else AppUtils.showAlert(
                    fragment.requireActivity(),
                    fragment.resources.getString(R.string.alert),
                    fragment.resources.getString(R.string.disabled_msg)
                )
            }

            else -> {
                // Every kind other than 0 or 1 reaches this branch.
                if (flag == "1")
                    fragment.startActivity(Intent(fragment.requireActivity(), DirectMandateActivity::class.java))
                else AppUtils.showAlert(
                    fragment.requireActivity(),
                    fragment.resources.getString(R.string.alert),
                    fragment.resources.getString(R.string.disabled_msg)
                )
            }
        }
    }
}
