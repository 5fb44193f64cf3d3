/*
 * Moves focus to the next PIN box once the box at index holds exactly one character.
 */
package com.brivatro.retailer.ui

import android.text.Editable
import android.text.TextWatcher

class PinTextWatcher(val index: Int, val activity: SetMpinActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // The last box has no successor, so focus stays there; a length other than one leaves
        // focus unchanged.
        if (s?.length == 1 && index < activity.pins.size - 1) {
            activity.pins[index + 1].requestFocus()
        }
    }
}
