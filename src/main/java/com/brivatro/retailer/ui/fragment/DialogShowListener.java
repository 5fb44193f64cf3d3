/*
 * Once the AlertDialog is shown, replaces its positive button's click handling with a
 * TargetDataClickListener of type 1 bound to the ImageView and DeviceDetailsFragment.
 */
package com.brivatro.retailer.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final ImageView imageView;
    public final DeviceDetailsFragment fragment;

    public DialogShowListener(AlertDialog dialog, ImageView imageView, DeviceDetailsFragment fragment) {
        this.dialog = dialog;
        this.imageView = imageView;
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // getButton returns null before the dialog is shown, hence onShow; a listener set this way
        // also stops that button from auto-dismissing the dialog.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new com.brivatro.retailer.ui.TargetDataClickListener(1, this.imageView, this.fragment));
    }
}
