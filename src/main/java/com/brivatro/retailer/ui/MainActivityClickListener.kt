/*
 * Handles clicks on MainActivity, with the constructor's kind choosing the action. Kind 0 only
 * shows a toast, and kind 1 opens or closes the floating action menu. Kind 2 starts
 * DirectMandateActivity. Kinds 3, 4 and any other value close the menu, set selectedAction and
 * then ask the view model to load settings. This relies on the activity's shared state
 * isFabExpanded, selectedAction and binding.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.ht_locker.retailer.R

class MainActivityClickListener(
    val activity: MainActivity,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> Toast.makeText(activity, "MPIN is required to proceed", Toast.LENGTH_SHORT).show()
            1 -> activity.apply {
                // The same open animation value is started on all three cards.
                val rotateForward = fabOpenAnimation
                // An expanded menu is collapsed through the activity. Otherwise the icon switches
                // to the cross and the three cards are shown.
                if (isFabExpanded){
                    collapseFab()
                }else{
                    binding.fabIcon.setImageResource(R.drawable.ic_fab_main_cross)
                    binding.firstFabCard.startAnimation(rotateForward.value)
                    binding.firstFabCard.visibility = View.VISIBLE
                    binding.secondFabCard.startAnimation(rotateForward.value)
                    binding.secondFabCard.visibility = View.VISIBLE
                    binding.thirdFabCard.startAnimation(rotateForward.value)
                    binding.thirdFabCard.visibility = View.VISIBLE
                    // The flag is flipped only in the expanding branch. Here it goes from false to
                    // true.
                    isFabExpanded = !isFabExpanded
                }
            }
            2 -> activity.apply {
                // Unlike kinds 3 and above, this does not collapse the menu before leaving.
                startActivity(Intent(activity, DirectMandateActivity::class.java))
            }
            3 -> activity.apply {
                collapseFab()
                // Kind 3 selects action 3, kind 4 selects 1, and any other kind selects 2. The
                // value is always set before loadSettings is called.
                selectedAction = 3
                viewModel.loadSettings()
            }
            4 -> activity.apply {
                collapseFab()
                selectedAction = 1
                viewModel.loadSettings()
            }
            else -> activity.apply {
                collapseFab()
                selectedAction = 2
                viewModel.loadSettings()
            }
        }
    }
}
