/*
 * Handles a support contact button for CustomerSupportActivity: kind 0 opens the dialer with the
 * number filled in, and any other kind opens a wa.me chat link for it in WhatsApp. On either path,
 * if starting the activity throws, the exception is caught and a short toast is shown instead.
 */
package com.brivatro.retailer.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class CustomerSupportClickListener implements View.OnClickListener {
    /**
     * 0 selects the dialer path and every other value selects the chat path.
     */
    public final int kind;
    public final String number;
    public final CustomerSupportActivity activity;

    public CustomerSupportClickListener(String number, CustomerSupportActivity activity, int kind) {
        this.kind = kind;
        this.number = number;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CustomerSupportActivity customerSupportActivity = this.activity;
        String number = this.number;
        switch (this.kind) {
            case 0:
                // ACTION_DIAL only fills in the dialer and needs no call permission, so the user
                // still has to place the call.
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + number));
                try {
                    customerSupportActivity.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    Toast.makeText(customerSupportActivity, "Unable to make call", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                String chatNumber = number.trim();
                // Normalise to an international number without the leading "+"
                if (chatNumber.startsWith("+")) {
                    // replace drops every "+", so "+919800000000" becomes "919800000000". Spaces
                    // or dashes inside the number stay.
                    chatNumber = chatNumber.replace("+", "");
                } else if (!chatNumber.startsWith("91") || chatNumber.length() == 10) {
                    // concat puts 91 in front of a ten-digit number, even one starting 91, so
                    // 9800000000 becomes 919800000000.
                    chatNumber = "91".concat(chatNumber);
                }
                String url = "https://wa.me/" + chatNumber;
                try {
                    Intent chatIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // With the package pinned, only the WhatsApp app can take the link. If it is
                    // absent, startActivity throws and the catch shows the toast rather than
                    // opening a browser.
                    chatIntent.setPackage("com.whatsapp");
                    customerSupportActivity.startActivity(chatIntent);
                    return;
                } catch (Exception unused) {
                    Toast.makeText(customerSupportActivity, "WhatsApp not installed.", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
