/*
 * Dispatches taps on the HomeFragment menu by type code. Codes 0, 2 and 3 set fragment.pageNumber
 * to 3, 1 and 2 and ask the view model to reload settings. Code 1 replaces the content with a
 * DevicesFragment built with initiate. Any other code asks for logout confirmation before anything
 * is cleared.
 */
package com.brivatro.retailer.ui.fragment;

import android.view.View;

import com.ht_locker.retailer.R;
import com.brivatro.retailer.utils.AppUtils;
import com.brivatro.retailer.utils.AlertDialogBuilder;
import com.brivatro.retailer.utils.AlertParams;

public final class HomeMenuClickListener implements View.OnClickListener {
    public final int type;
    public final HomeFragment fragment;

    public HomeMenuClickListener(HomeFragment homeFragment, int type) {
        this.type = type;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // pageNumber has to be set before loadSettings(), because the reload should see the
                // new page.
                fragment.pageNumber = 3;
                fragment.getViewModel().loadSettings();
                return;
            case 1:
                // The activity's frameContainer view is passed as the host, with devicesFragment
                // as the tag.
                AppUtils.replaceFragment(new DevicesFragment("initiate"),
                        fragment.requireActivity().getSupportFragmentManager(),
                        "devicesFragment",
                        fragment.requireActivity().findViewById(R.id.frameContainer));
                return;
            case 2:
                // Same order as case 0: page set first, then the reload.
                fragment.pageNumber = 1;
                fragment.getViewModel().loadSettings();
                return;
            case 3:
                fragment.pageNumber = 2;
                fragment.getViewModel().loadSettings();
                return;
            default:
                // The dialog is not cancelable, so only Ok or Cancel closes it; Ok hands over to
                // HomeDialogClickListener type 0, which performs the logout.
                AlertDialogBuilder alertDialog = new AlertDialogBuilder(fragment.requireActivity());
                AlertParams params = alertDialog.params;
                params.title = "Logout!";
                params.message = "Are you sure want to logout?";
                params.cancelable = false;
                HomeDialogClickListener okListener = new HomeDialogClickListener(fragment, 0);
                params.positiveText = "Ok";
                params.positiveListener = okListener;
                // This DialogDismissListener comes from the ui package with code 10, not the
                // BottomSheetDialog one in this package.
                alertDialog.setNegativeButton("Cancel", new com.brivatro.retailer.ui.DialogDismissListener(10));
                alertDialog.create().show();
                return;
        }
    }
}
