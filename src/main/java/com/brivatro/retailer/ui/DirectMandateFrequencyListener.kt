/*
 * Applies a radio choice from the frequency bottom sheet to DirectMandateActivity. The checked
 * button's label is matched against the FrequencyItem descriptions, and the first match sets the
 * shown text, the selected key and the day multiplier. The sheet is dismissed whether or not a
 * match is found.
 */
package com.brivatro.retailer.ui

import android.widget.RadioButton
import android.widget.RadioGroup
import com.brivatro.retailer.data.model.FrequencyItem
import com.google.android.material.bottomsheet.BottomSheetDialog

class DirectMandateFrequencyListener(
    val frequencies: List<FrequencyItem>,
    val dialog: BottomSheetDialog,
    val activity: DirectMandateActivity
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val selectedRadio = group.findViewById<RadioButton>(checkedId)
        val selectedFrequency = selectedRadio?.text?.toString()
        val frequency = frequencies.firstOrNull { it.description == selectedFrequency }

        if (frequency != null) {
            with(activity) {
                binding.etFrequency.text = frequency.description
                // The activity property must be named outright here, because the local
                // selectedFrequency label would shadow it inside the with block.
                activity.selectedFrequency = frequency.key
                frequencyMultiplier = frequency.day
            }
        }

        dialog.dismiss()
    }
}
