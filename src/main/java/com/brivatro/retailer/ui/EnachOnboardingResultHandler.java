/*
 * Reacts to two observed values for EnachOnboadingActivity: kind 0 shows or hides the shared
 * loader, and other kinds report the onboarding response. A failed result toasts its message or a
 * fallback text. A response with a true status toasts the server message and leaves the screen
 * through onBackPressed, and a false status toasts a fixed failure text.
 */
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

    public EnachOnboardingResultHandler(EnachOnboadingActivity enachOnboadingActivity, int kind) {
        this.kind = kind;
        this.activity = enachOnboadingActivity;
    }

    private final Unit showLoading(EnachOnboadingActivity enachOnboadingActivity, Boolean isLoading) {
        if (isLoading.booleanValue()) {
            AppUtils.showLoader(enachOnboadingActivity);
        } else {
            // Hiding reads the static AppUtils.dialog. When it is null, nothing is dismissed.
            Dialog dialog = AppUtils.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        return Unit.INSTANCE;
    }

    private final Unit showResult(EnachOnboadingActivity enachOnboadingActivity, ResultBox result) {
        if (result != null) {
            Object value = result.value;
            Throwable error = ResultBox.exceptionOrNull(value);
            if (error != null) {
                String localizedMessage = error.getLocalizedMessage();
                if (localizedMessage == null) {
                    localizedMessage = "Something went wrong";
                }
                Toast.makeText(enachOnboadingActivity, localizedMessage, Toast.LENGTH_SHORT).show();
            }
            // Any value that is not a ResultBox.Failure is cast to CreateEnachOnboardingResponse. Any other
            // type throws ClassCastException.
            if (!(value instanceof ResultBox.Failure)) {
                CreateEnachOnboardingResponse createEnachOnboardingResponse = (CreateEnachOnboardingResponse) value;
                // Only a true status calls onBackPressed. A false status leaves the activity open
                // and shows the fixed text instead of the server message.
                if (createEnachOnboardingResponse.getStatus()) {
                    Toast.makeText(enachOnboadingActivity, createEnachOnboardingResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    enachOnboadingActivity.onBackPressed();
                } else {
                    Toast.makeText(enachOnboadingActivity, "Failed to add KYC details !!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches return Unit.INSTANCE, as a Function1 must return a value.
        switch (this.kind) {
            case 0:
                return showLoading(this.activity, (Boolean) obj);
            default:
                return showResult(this.activity, (ResultBox) obj);
        }
    }
}
