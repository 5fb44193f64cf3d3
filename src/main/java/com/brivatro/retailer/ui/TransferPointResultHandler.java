package com.brivatro.retailer.ui;

import android.app.Dialog;
import com.brivatro.retailer.utils.Event;
import com.brivatro.retailer.utils.AppUtils;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Dispatches on kind: 0 takes a Boolean, 1 and 2 take an Event, and anything else takes a ResultBox.
 * Passing the wrong type throws ClassCastException.
 */
public final class TransferPointResultHandler implements Function1 {
    public final int kind;
    public final TransferPointActivity activity;

    public TransferPointResultHandler(TransferPointActivity transferPointActivity, int kind) {
        this.kind = kind;
        this.activity = transferPointActivity;
    }

    private final Unit showLoading(TransferPointActivity transferPointActivity, Boolean isLoading) {
        // A null Boolean throws on unboxing. True passes the activity to AppUtils.showLoader. False dismisses
        // the shared dialog in AppUtils.dialog when one exists.
        if (isLoading.booleanValue()) {
            AppUtils.showLoader(transferPointActivity);
        } else {
            Dialog dialog = AppUtils.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        return Unit.INSTANCE;
    }

    private final Unit showRetailers(TransferPointActivity transferPointActivity, Event event) {
        Object result = event.getContentIfNotHandled();
        // Nothing is launched when event.getContentIfNotHandled() yields null.
        if (result != null) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(transferPointActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TransferPointRetailerListSuspend(result, transferPointActivity));
        }
        return Unit.INSTANCE;
    }

    private final Unit showTransferResult(TransferPointActivity transferPointActivity, Event event) {
        Object result = event.getContentIfNotHandled();
        if (result != null) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(transferPointActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TransferPointTransferResultSuspend(result, transferPointActivity));
        }
        return Unit.INSTANCE;
    }

    private final Unit loadWallets(TransferPointActivity transferPointActivity, Object result) {
        // There is no null check here, so a null value reaches WalletListLoader.
        new WalletListLoader(result, transferPointActivity).load();
        return Unit.INSTANCE;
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
