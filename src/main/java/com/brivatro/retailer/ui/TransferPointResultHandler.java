package com.brivatro.retailer.ui;

import android.app.Dialog;
import com.brivatro.retailer.utils.AppUtils;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Dispatches on kind: 0 takes a Boolean, 1 and 2 take a c3.b_2, and anything else takes a ResultBox.
 * Passing the wrong type throws ClassCastException.
 */
public final class TransferPointResultHandler implements Function1 {
    public final int kind;
    public final TransferPointActivity activity;

    public TransferPointResultHandler(TransferPointActivity transferPointActivity, int i) {
        this.kind = i;
        this.activity = transferPointActivity;
    }

    private final Unit invoke$lambda$0(TransferPointActivity transferPointActivity, Boolean bool) {
        int i = TransferPointActivity.$stable;
        // A null Boolean throws on unboxing. True passes the activity to AppUtils.showLoader. False dismisses
        // the shared dialog in AppUtils.dialog when one exists.
        if (bool.booleanValue()) {
            AppUtils.showLoader(transferPointActivity);
        } else {
            Dialog dialog = AppUtils.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        return Unit.INSTANCE;
    }

    private final Unit invoke$lambda$1(TransferPointActivity transferPointActivity, c3.b_2 event) {
        int i = TransferPointActivity.$stable;
        Object result = event.a();
        // Nothing is launched when event.a() yields null.
        if (result != null) {
            Object d = result;
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(transferPointActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TransferPointRetailerListSuspend(d, transferPointActivity));
        }
        return Unit.INSTANCE;
    }

    private final Unit invoke$lambda$2(TransferPointActivity transferPointActivity, c3.b_2 event) {
        int i = TransferPointActivity.$stable;
        Object result = event.a();
        if (result != null) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(transferPointActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TransferPointLoginResultSuspend(result, transferPointActivity));
        }
        return Unit.INSTANCE;
    }

    private final Unit invoke$lambda$3(TransferPointActivity transferPointActivity, Object result) {
        int i = TransferPointActivity.$stable;
        // There is no null check here, so a null value reaches WalletListLoader.
        new WalletListLoader(result, transferPointActivity).load();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return invoke$lambda$0(this.activity, (Boolean) obj);
            case 1:
                return invoke$lambda$1(this.activity, (c3.b_2) obj);
            case 2:
                return invoke$lambda$2(this.activity, (c3.b_2) obj);
            default:
                return invoke$lambda$3(this.activity, obj);
        }
    }
}
