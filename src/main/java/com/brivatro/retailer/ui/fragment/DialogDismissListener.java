/*
 * Closes a BottomSheetDialog when clicked. The type 0 case and the default both call dismiss, so
 * the stored type never changes behaviour and any int is accepted.
 */
package com.brivatro.retailer.ui.fragment;

import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final int type;
    public final BottomSheetDialog dialog;

    public DialogDismissListener(BottomSheetDialog bottomSheetDialog, int type) {
        this.type = type;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
