/*
 * Wipes the signature pad on each tap of Clear. The tapped view is never read, so the argument may
 * be null.
 */
package com.brivatro.retailer

import android.view.View
import com.brivatro.retailer.utils.DrawingViewUtils

/** The signature pad dialog's Clear button (kind 9): wipes the pad. */
class ClearSignatureListener(val kind: Int, val drawingView: DrawingViewUtils) : View.OnClickListener {
    override fun onClick(view: View?) {
        drawingView.clear()
    }
}
