package com.brivatro.retailer.ui;

import android.app.Dialog;

/**
 * Kind 0 takes a Boolean and any other kind a z7.j_2. A mismatched type throws ClassCastException.
 */
public final class ViewLoanResultHandler implements m8.l_2 {
    public final int kind;
    public final ViewLoanActivity activity;

    public ViewLoanResultHandler(ViewLoanActivity viewLoanActivity, int kind) {
        this.kind = kind;
        this.activity = viewLoanActivity;
    }

    private final z7.o_2 showLoading(ViewLoanActivity viewLoanActivity, Boolean bool) {
        // A null Boolean throws here. False dismisses the shared dialog in c_2.a only if one is
        // held.
        if (bool.booleanValue()) {
            com.bumptech.glide.c_2.V(viewLoanActivity);
        } else {
            Dialog dialog = com.bumptech.glide.c_2.a;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        return z7.o_2.a;
    }

    private final z7.o_2 showLoan(ViewLoanActivity viewLoanActivity, Object result) {
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(viewLoanActivity),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new ViewLoanResultCoroutine(result, viewLoanActivity));
        return z7.o_2.a;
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
