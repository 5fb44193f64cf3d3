/*
 * Routes taps on the profile screen's menu entries by a fixed action number. Actions 0 to 3 open
 * other activities, action 4 swaps in a personal details fragment and action 5 asks for logout
 * confirmation. Any other value requests a verification code through the fragment's view model.
 * Each branch reads its data from ProfileFragment fields or AppPrefs at tap time, and every branch
 * uses requireActivity or viewModel, so the fragment must still be attached when the tap arrives.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.ui.listener.DialogClickListener
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.ui.ChangePasswordActivity
import com.brivatro.retailer.ui.CustomerSupportActivity
import com.brivatro.retailer.ui.DialogDismissListener
import com.brivatro.retailer.ui.SetMpinActivity
import com.brivatro.retailer.ui.login.QRUpdateActivity
import com.brivatro.retailer.viewmodel.RetailerRemoteViewModel
import com.brivatro.retailer.viewmodel.requestVerificationCode
import com.ht_locker.retailer.R
import kotlinx.coroutines.launch

class ProfileMenuClickListener(
    val fragment: ProfileFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(),
                        CustomerSupportActivity::class.java
                    )
                )
            }
            1 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(),
                        SetMpinActivity::class.java
                    )
                        .putExtra("isFromProfile", true)
                )
            }
            2 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(),
                        ChangePasswordActivity::class.java
                    )
                        .putExtra("isFromProfile", true)
                )
            }
            3 -> {
                // The QR image and UPI id are read from the fragment when the tap happens, so
                // later changes to those fields are picked up without recreating the listener.
                fragment.startActivity(
                    Intent(fragment.requireActivity(), QRUpdateActivity::class.java)
                        .putExtra("retailerQRimg", fragment.paymentQrCode)
                        .putExtra("UpiId", fragment.upiId)
                )
            }
            4 -> {
                // Arguments are positional and must follow the PersonalDetailsFragment constructor order;
                // USER_ID falls back to empty.
                val kycFragment = PersonalDetailsFragment(
                    fragment.kycStatus,
                    AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "",
                    fragment.fullName,
                    fragment.phoneNumber,
                    fragment.userEmail,
                    fragment.city,
                    fragment.state,
                    fragment.address,
                    fragment.enachMandateId,
                    fragment.gstNumber
                )
                // The new fragment goes into the activity's frameContainer view under the tag
                // personalDetailsFragment; how the swap is done is left to AppUtils.
                AppUtils.replaceFragment(
                    kycFragment,
                    fragment.requireActivity().supportFragmentManager,
                    "personalDetailsFragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer)
                )
            }
            5 -> {
                val builder = AlertDialog.Builder(fragment.requireActivity())
                builder.setTitle("Logout!")
                builder.setMessage("Are you sure want to logout?")
                builder.setCancelable(false)
                // Because the dialog is not cancelable, it closes only through its buttons. OK is
                // handled by DialogClickListener with code 8 and the fragment, and Cancel by
                // DialogDismissListener with code 11.
                builder.setPositiveButton("Ok", DialogClickListener(8,fragment))
                builder.setNegativeButton("Cancel", DialogDismissListener(11))
                builder.create().show()
            }
            else -> {
                // This is the fallback for every action outside 0 to 5. The saved mobile number is
                // sent under phoneNumber, or an empty string when none is saved.
                val map = HashMap<String, String>()
                map["phoneNumber"] = AppPrefs.sharedPreferences.getString("USER_MOB", "") ?: ""
                val viewModel: RetailerRemoteViewModel = fragment.viewModel
                // The request runs in viewModelScope, so it is not tied to this click and is
                // cancelled only when the view model is cleared.
                viewModel.viewModelScope.launch { viewModel.requestVerificationCode(map) }
            }
        }
    }
}
