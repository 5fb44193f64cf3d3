package com.brivatro.retailer.ui;

import android.app.Dialog;
import com.brivatro.retailer.utils.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 takes a Boolean and any other kind a ResultBox. A mismatched type throws ClassCastException.
 */
public final class ViewLoanResultHandler implements Function1 {
    public final int kind;
    public final ViewLoanActivity activity;

    public ViewLoanResultHandler(ViewLoanActivity viewLoanActivity, int kind) {
        this.kind = kind;
        this.activity = viewLoanActivity;
    }

    private final Unit showLoading(ViewLoanActivity viewLoanActivity, Boolean isLoading) {
        // A null Boolean throws here. False dismisses the shared dialog in AppUtils.dialog only if one is
        // held.
        if (isLoading.booleanValue()) {
            AppUtils.showLoader(viewLoanActivity);
        } else {
            Dialog dialog = AppUtils.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        return Unit.INSTANCE;
    }

    private final Unit showLoan(ViewLoanActivity viewLoanActivity, Object result) {
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(viewLoanActivity),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new ViewLoanResultCoroutine(result, viewLoanActivity));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return showLoading(this.activity, (Boolean) obj);
            default:
                return showLoan(this.activity, obj);
        }
    }
}
