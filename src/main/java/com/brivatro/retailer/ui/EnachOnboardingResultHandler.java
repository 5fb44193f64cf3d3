package com.brivatro.retailer.ui;

import android.app.Dialog;
import android.widget.Toast;

import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse;

/**
 * Kind 0 takes a Boolean and any other kind a z7.j_2. Nothing happens for a null z7.j_2.
 */
public final class EnachOnboardingResultHandler implements m8.l_2 {
    public final int kind;
    public final EnachOnboadingActivity activity;

    public EnachOnboardingResultHandler(EnachOnboadingActivity enachOnboadingActivity, int kind) {
        this.kind = kind;
        this.activity = enachOnboadingActivity;
    }

    private final z7.o_2 showLoading(EnachOnboadingActivity enachOnboadingActivity, Boolean bool) {
        if (bool.booleanValue()) {
            com.bumptech.glide.c_2.V(enachOnboadingActivity);
        } else {
            Dialog dialog = com.bumptech.glide.c_2.a;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        return z7.o_2.a;
    }

    private final z7.o_2 showResult(EnachOnboadingActivity enachOnboadingActivity, z7.j_2 result) {
        if (result != null) {
            Object value = result.d();
            // An error shows its message, or a fixed fallback when that message is null.
            Throwable error = z7.j_2.a(value);
            if (error != null) {
                String localizedMessage = error.getLocalizedMessage();
                if (localizedMessage == null) {
                    localizedMessage = "Something went wrong";
                }
                Toast.makeText(enachOnboadingActivity, localizedMessage, 0).show();
            }
            // Any value that is not a z7.i_2 is cast to CreateEnachOnboardingResponse. Any other
            // type throws ClassCastException.
            if (!(value instanceof z7.i_2)) {
                CreateEnachOnboardingResponse createEnachOnboardingResponse = (CreateEnachOnboardingResponse) value;
                // Only a true status shows the server message and leaves the screen. False keeps
                // the user here with a fixed message.
                if (createEnachOnboardingResponse.getStatus()) {
                    Toast.makeText(enachOnboadingActivity, createEnachOnboardingResponse.getMessage(), 0).show();
                    enachOnboadingActivity.onBackPressed();
                } else {
                    Toast.makeText(enachOnboadingActivity, "Failed to add KYC details !!", 0).show();
                }
            }
        }
        return z7.o_2.a;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return showLoading(this.activity, (Boolean) obj);
            default:
                return showResult(this.activity, (z7.j_2) obj);
        }
    }
}
