/*
 * Closes a Dialog when a view is clicked. Kind 1 cancels it, which also runs any cancel listener,
 * and every other kind dismisses it.
 */
package com.brivatro.retailer.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogButtonListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        // Kinds 0, 2, 3, 4 and the default act the same; only 1 differs.
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.cancel();
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
