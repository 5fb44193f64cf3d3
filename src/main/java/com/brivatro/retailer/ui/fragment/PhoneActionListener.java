/*
 * Acts on a phone number offered in a HomeFragment dialog, then closes that dialog. Type 0 opens
 * the dialer prefilled with the number; any other type normalises the number and opens a chat link
 * in the app pinned through setPackage.
 */
package com.brivatro.retailer.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class PhoneActionListener implements View.OnClickListener {
    public final int type;
    public final String phone;
    public final HomeFragment fragment;
    public final Dialog dialog;

    public PhoneActionListener(String phone, HomeFragment homeFragment, Dialog dialog, int type) {
        this.type = type;
        this.phone = phone;
        this.fragment = homeFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + this.phone));
                this.fragment.startActivity(intent);
                this.dialog.dismiss();
                return;
            default:
                String phone = this.phone;
                // replace strips every plus, e.g. +915550001111 becomes 915550001111; a number
                // lacking the 91 prefix gets it, e.g. 5550001111 becomes 915550001111; one already
                // starting with 91 is kept.
                if (phone.startsWith("+")) {
                    phone = phone.replace("+", "");
                } else if (!phone.startsWith("91")) {
                    phone = "91".concat(phone);
                }
                String url = "https://wa.me/" + phone;
                Intent whatsappIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                whatsappIntent.setPackage("com.whatsapp");
                // startActivity throws when no installed activity handles the pinned package, so
                // the catch shows a toast; the dialog is dismissed either way.
                try {
                    this.fragment.startActivity(whatsappIntent);
                } catch (Exception unused) {
                    Toast.makeText(this.fragment.requireActivity(), "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                }
                this.dialog.dismiss();
                return;
        }
    }
}
