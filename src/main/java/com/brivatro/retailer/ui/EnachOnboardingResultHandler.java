package com.brivatro.retailer.ui;

import android.app.Dialog;
import android.widget.Toast;

import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse;
import com.brivatro.retailer.utils.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.brivatro.retailer.utils.ResultBox;

/**
 * Kind 0 takes a Boolean and any other kind a ResultBox. Nothing happens for a null ResultBox.
 */
public final class EnachOnboardingResultHandler implements Function1 {
    public final int kind;
    public final EnachOnboadingActivity activity;

    public EnachOnboardingResultHandler(EnachOnboadingActivity enachOnboadingActivity, int i) {
        this.kind = i;
        this.activity = enachOnboadingActivity;
    }

    private final Unit invoke$lambda$0(EnachOnboadingActivity enachOnboadingActivity, Boolean bool) {
        int i = EnachOnboadingActivity.$stable;
        if (bool.booleanValue()) {
            AppUtils.showLoader(enachOnboadingActivity);
        } else {
            Dialog dialog = AppUtils.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        return Unit.INSTANCE;
    }

    private final Unit invoke$lambda$1(EnachOnboadingActivity enachOnboadingActivity, ResultBox result) {
        int i = EnachOnboadingActivity.$stable;
        if (result != null) {
            Object d = result.value;
            // An error shows its message, or a fixed fallback when that message is null.
            Throwable error = ResultBox.exceptionOrNull(d);
            if (error != null) {
                String localizedMessage = error.getLocalizedMessage();
                if (localizedMessage == null) {
                    localizedMessage = "Something went wrong";
                }
                Toast.makeText(enachOnboadingActivity, localizedMessage, 0).show();
            }
            // Any value that is not a ResultBox.Failure is cast to CreateEnachOnboardingResponse. Any other
            // type throws ClassCastException.
            if (!(d instanceof ResultBox.Failure)) {
                CreateEnachOnboardingResponse createEnachOnboardingResponse = (CreateEnachOnboardingResponse) d;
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
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return invoke$lambda$0(this.activity, (Boolean) obj);
            default:
                return invoke$lambda$1(this.activity, (ResultBox) obj);
        }
    }
}
