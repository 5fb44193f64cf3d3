/*
 * Handles two clicks on ViewLoanActivity. Kind 0 goes back, and any other kind opens
 * PayLoanActivity through the activity's result launcher, passing the customer and log ids with
 * fromViewLoan set to true.
 */
package com.brivatro.retailer.ui;

import android.content.Intent;
import android.view.View;

public final class ViewLoanClickListener implements View.OnClickListener {
    public final int kind;
    public final ViewLoanActivity activity;

    public ViewLoanClickListener(ViewLoanActivity viewLoanActivity, int kind) {
        this.kind = kind;
        this.activity = viewLoanActivity;
    }

    @Override
    public final void onClick(View view) {
        ViewLoanActivity viewLoanActivity = this.activity;
        switch (this.kind) {
            case 0:
                viewLoanActivity.onBackPressed();
                return;
            default:
                Intent intent = new Intent(viewLoanActivity, PayLoanActivity.class);
                intent.putExtra("customerId", viewLoanActivity.customerId);
                intent.putExtra("logId", viewLoanActivity.logId);
                intent.putExtra("fromViewLoan", true);
                // Using the launcher instead of startActivity lets ViewLoanActivity receive
                // PayLoanActivity's result.
                viewLoanActivity.getPayLoanLauncher().launch(intent);
                return;
        }
    }
}
