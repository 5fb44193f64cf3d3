/*
 * Handles clicks in dialogs raised from HomeFragment. Type 0 is the logout confirmation: it
 * dismisses the dialog, marks the user logged out, clears the MPIN flag, blanks the stored access
 * token, then starts LoginActivity and finishes the current activity. Any other type reads which
 * as a language choice and recreates the activity.
 */
package com.brivatro.retailer.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.brivatro.retailer.ui.LoginActivity;
import com.brivatro.retailer.utils.AppPrefs;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final HomeFragment fragment;

    public HomeDialogClickListener(HomeFragment homeFragment, int type) {
        this.type = type;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                dialog.dismiss();
                AppPrefs.setLoggedOut();
                AppPrefs.setMpinSet(false);
                // The token is overwritten with an empty string rather than removed from AppPrefs.
                AppPrefs.putString("USER_ACCESS_TOKEN", "");
                fragment.requireActivity().startActivity(new Intent(fragment.requireActivity(), LoginActivity.class));
                // Finishing after startActivity drops the home activity from the back stack, so
                // Back from login does not return to it.
                fragment.requireActivity().finish();
                return;
            default:
                // Here which is the index of the chosen item: 0 selects en and 1 selects bn. Any
                // other index still recreates the activity without changing the language.
                if (which == 0) {
                    fragment.setAppLanguage("en");
                } else if (which == 1) {
                    fragment.setAppLanguage("bn");
                }
                fragment.requireActivity().recreate();
                return;
        }
    }
}
