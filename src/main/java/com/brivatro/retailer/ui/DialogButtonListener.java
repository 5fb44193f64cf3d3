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
        Dialog dialog2 = this.dialog;
        switch (this.kind) {
            case 0:
                dialog2.dismiss();
                return;
            case 1:
                // Uses cancel rather than dismiss, so the dialog's cancel listener also runs
                // before it closes. All other kinds only dismiss.
                dialog2.cancel();
                return;
            case 2:
                dialog2.dismiss();
                return;
            case 3:
                dialog2.dismiss();
                return;
            case 4:
                dialog2.dismiss();
                return;
            default:
                dialog2.dismiss();
                return;
        }
    }
}
