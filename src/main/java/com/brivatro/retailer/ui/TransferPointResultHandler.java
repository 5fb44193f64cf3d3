package com.brivatro.retailer.ui;

import android.app.Dialog;
import com.brivatro.retailer.utils.Event;

/**
 * Dispatches on kind: 0 takes a Boolean, 1 and 2 take an Event, and anything else takes a z7.j_2.
 * Passing the wrong type throws ClassCastException.
 */
public final class TransferPointResultHandler implements m8.l_2 {
    public final int kind;
    public final TransferPointActivity activity;

    public TransferPointResultHandler(TransferPointActivity transferPointActivity, int kind) {
        this.kind = kind;
        this.activity = transferPointActivity;
    }

    private final z7.o_2 showLoading(TransferPointActivity transferPointActivity, Boolean bool) {
        // A null Boolean throws on unboxing. True passes the activity to c_2.V. False dismisses
        // the shared dialog in c_2.a when one exists.
        if (bool.booleanValue()) {
            com.bumptech.glide.c_2.V(transferPointActivity);
        } else {
            Dialog dialog = com.bumptech.glide.c_2.a;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        return z7.o_2.a;
    }

    private final z7.o_2 showRetailers(TransferPointActivity transferPointActivity, Event event) {
        Object result = event.getContentIfNotHandled();
        // Nothing is launched when event.getContentIfNotHandled() yields null.
        if (result != null) {
            Object d = result;
            v8.v_2.f(androidx.lifecycle.r0_2.e(transferPointActivity), null, new TransferPointRetailerListSuspend(d, transferPointActivity), 3);
        }
        return z7.o_2.a;
    }

    private final z7.o_2 showTransferResult(TransferPointActivity transferPointActivity, Event event) {
        Object result = event.getContentIfNotHandled();
        if (result != null) {
            v8.v_2.f(androidx.lifecycle.r0_2.e(transferPointActivity), null, new TransferPointTransferResultSuspend(result, transferPointActivity), 3);
        }
        return z7.o_2.a;
    }

    private final z7.o_2 loadWallets(TransferPointActivity transferPointActivity, Object result) {
        // There is no null check here, so a null value reaches WalletListLoader.
        new WalletListLoader(result, transferPointActivity).load();
        return z7.o_2.a;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return showLoading(this.activity, (Boolean) obj);
            case 1:
                return showRetailers(this.activity, (Event) obj);
            case 2:
                return showTransferResult(this.activity, (Event) obj);
            default:
                return loadWallets(this.activity, obj);
        }
    }
}
