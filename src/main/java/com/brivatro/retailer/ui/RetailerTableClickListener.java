/*
 * Handles clicks on RetailerTableActivity: kind 0 goes back, kind 1 opens RetailerFormActivity,
 * and any other kind shows the key_popup layout in a cancelable dialog.
 */
package com.brivatro.retailer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.ht_locker.retailer.R;
import com.brivatro.retailer.utils.AlertDialogBuilder;
import com.brivatro.retailer.utils.AlertParams;

public final class RetailerTableClickListener implements View.OnClickListener {
    public final int kind;
    public final RetailerTableActivity activity;

    public RetailerTableClickListener(RetailerTableActivity retailerTableActivity, int kind) {
        this.kind = kind;
        this.activity = retailerTableActivity;
    }

    @Override
    public final void onClick(View view) {
        RetailerTableActivity retailerTableActivity = this.activity;
        switch (this.kind) {
            case 0:
                retailerTableActivity.onBackPressed();
                return;
            case 1:
                retailerTableActivity.startActivity(new Intent(retailerTableActivity, RetailerFormActivity.class));
                return;
            default:
                // Inflated with a null parent because the dialog is its host, so any layout params
                // on the popup's root are ignored.
                View popupView = LayoutInflater.from(retailerTableActivity).inflate(R.layout.key_popup, null);
                AlertDialogBuilder builder = new AlertDialogBuilder(retailerTableActivity);
                AlertParams params = builder.params;
                params.view = popupView;
                // A cancelable dialog can be closed with the back key.
                params.cancelable = true;
                Dialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    // A transparent window background lets the inflated layout draw its own
                    // background instead of the default dialog background.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                dialog.show();
                return;
        }
    }
}
