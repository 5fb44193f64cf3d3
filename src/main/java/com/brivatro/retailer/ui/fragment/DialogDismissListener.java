package com.brivatro.retailer.ui.fragment;

import android.view.View;

/**
 * Every click dismisses the dialog. Both branches do the same thing, so the value of type has no
 * effect on behaviour.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final int type;
    public final y3.e_2 dialog;

    public DialogDismissListener(y3.e_2 bottomSheetDialog, int type) {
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
