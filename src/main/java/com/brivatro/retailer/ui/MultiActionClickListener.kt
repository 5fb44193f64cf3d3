/*
 * Dispatches several unrelated click actions by kind, reading target, firstArg and secondArg as
 * different types for each kind. Kind 0 submits an EMI payment from PayLoanActivity, 1 opens the
 * KYC or signature screen for a device, 2 confirms marking an EMI paid, 3 checks an email OTP, and
 * any other kind previews a customer selfie. If the argument types do not match the kind, the
 * casts fail with ClassCastException.
 */
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.brivatro.retailer.utils.CommonUtils
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.utils.AppUtils
import com.chaos.view.PinView
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.ui.fragment.SignatureFragment
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.PersonalDetailsFragment
import com.brivatro.retailer.ui.fragment.KycFragment
import com.ht_locker.retailer.R
import app.adapter.DeviceListAdapter
import app.adapter.CustomerDeviceViewHolder
import kotlinx.coroutines.launch
import java.util.HashMap

class MultiActionClickListener(private val target: Any?, private val firstArg: Any, private val secondArg: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as PayLoanActivity
                val deviceId = firstArg as String
                val emiId = secondArg as String
                val b = activity.binding
                // An empty amount stops here with a field error, and no request is sent.
                if (b.etAmount.text.toString().isEmpty()) {
                    b.etAmount.error="Please enter amount"
                    b.etAmount.requestFocus()
                } else {
                    val received_amount = b.etAmount.text.toString()
                    // toIntOrNull rejects text like "12.5" or "3000000000", which does not fit an
                    // Int; zero and negative amounts are rejected separately.
                    if (received_amount.toIntOrNull() == null || received_amount.toInt() <= 0) {
                        b.etAmount.error = "Please enter a valid amount greater than 0"
                        b.etAmount.requestFocus()
                    } else {
                        val received_amount_cus = b.etAmount.text.toString()
                        val remark = b.etRemark.text.toString()
                        val payment_mode = b.spPaymentMode.selectedItem.toString()
                        // Every value goes as a string; received_amount carries the text as typed,
                        // for example "250", which is already known to parse as a positive Int.
                        val fieldMap = HashMap<String, String>().apply {
                            put("deviceId", deviceId)
                            put("emipaymentlogId", emiId)
                            put("received_amount", received_amount_cus)
                            put("payment_mode", payment_mode)
                            put("remark", remark)
                        }
                        val vm = activity.viewModel.value

                        // payEmi runs in viewModelScope, so the request outlives this click but
                        // not the ViewModel.
                        vm.viewModelScope.launch { vm.payEmi(fieldMap) }
                    }
                }
            }
            1 -> {
                val dialog = target as Dialog
                val selection = firstArg as String
                val fragment = secondArg as DeviceDetailsFragment
                val device = fragment.deviceItem

                // The chooser dialog closes first, whatever the selection; a value other than
                // "kyc" or "signature" only closes it.
                dialog.dismiss()

                if (selection == "kyc") {
                    // Each screen replaces the content of R.id.frameContainer in the hosting
                    // activity under its own tag, and receives the device id as text with true as
                    // its last argument.
                    AppUtils.replaceFragment(
                        KycFragment(
                            device.deviceId.toString(),
                            true
                        ),
                        fragment.requireActivity().supportFragmentManager,"kycFragment",fragment.requireActivity().findViewById<View>(R.id.frameContainer)
                    )

                } else if (selection == "signature") {
                    AppUtils.replaceFragment(
                        SignatureFragment(
                            device.deviceId.toString(),
                            device.imei_no1,
                            device.userName,
                            true
                        ),
                        fragment.requireActivity().supportFragmentManager,"addSignatureFragment",fragment.requireActivity().findViewById<View>(R.id.frameContainer)
                    )
                }
            }
            2 -> {
                val emi = target as EMIData
                val fr = firstArg as DeviceDetailsFragment
                val dialog = secondArg as Dialog
                // A customer_payment_status of "2" is treated as already paid and only shows a
                // toast; any other value, including null, goes on to confirmation.
                if (emi.customer_payment_status == "2") {
                    CommonUtils.showToast(fr, "Payment already updated", Toast.LENGTH_SHORT)
                } else {
                    AlertDialog.Builder(fr.context)
                        .setTitle("Confirm Payment")
                        .setMessage("Are you sure you want to mark this EMI as paid?")
                        .setPositiveButton("Yes") { _, _ ->
                            dialog.dismiss()
                            // By this point Yes has closed the outer dialog from secondArg;
                            // Cancel's own dialog parameter shadows that name, so Cancel closes
                            // only this confirmation.
                            fr.payEmi(emi)
                        }
                        .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                        .show()
                }
            }
            3 -> {
                val pinView = target as PinView?
                val dialog = firstArg as Dialog
                val fr = secondArg as PersonalDetailsFragment
                // A null PinView or a blank entry yields null or empty text and gets the same
                // toast as a wrong length.
                val enteredOtp = pinView?.text?.toString()?.trim()
                if(enteredOtp.isNullOrEmpty()){
                    Toast.makeText(fr.requireActivity(), "Please enter six digit OTP !!", Toast.LENGTH_SHORT).show()
                }
                else{
                    // Only the length is checked: "12345" shows a toast, while "123456" closes the
                    // dialog and is sent along with the trimmed email field.
                    if(enteredOtp.length==6){
                        dialog.dismiss()
                        val emailInputValue = CommonUtils.trimmedText(fr.binding.etEmail)
                        val enachMap=HashMap<String,String>().apply {
                            put("mail_id",emailInputValue)
                            put("otp",enteredOtp)
                        }
                        val viewModel=fr.viewModel
                        // verifyEmailOtp runs in the fragment ViewModel's scope, so the call is
                        // not tied to this dialog.
                        viewModel.viewModelScope.launch{
                            viewModel.verifyEmailOtp(enachMap)
                        }
                    }
                    else{
                        Toast.makeText(fr.requireActivity(), "Please enter six digit OTP !!", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                val deviceItem = target as DeviceItem
                val holder = firstArg as CustomerDeviceViewHolder
                val adapter = secondArg as DeviceListAdapter
                val imageUrl = deviceItem.customerSelfi
                // Without a selfie URL there is no preview, even if an image is showing in the
                // row.
                if (imageUrl.isNullOrBlank()) return

                // The preview reuses the bitmap already shown in the row instead of loading the
                // URL; a drawable that is not a BitmapDrawable, such as a vector or color
                // drawable, ends the click.
                val drawable = holder.profileImage.drawable as? BitmapDrawable ?: return
                val bitmap = drawable.bitmap

                // adapter.fragment's activity serves as the Context for the view and the dialog.
                val imageView = ImageView(adapter.fragment.requireActivity())
                imageView.setImageBitmap(bitmap)
                imageView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // adjustViewBounds with FIT_CENTER keeps the image's aspect ratio at full width.
                imageView.adjustViewBounds = true
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER

                // The dialog is not cancelable, so back presses and outside touches leave it open.
                val dialog = AlertDialog.Builder(adapter.fragment.requireActivity())
                    .setTitle("Image Preview")
                    .setView(imageView)
                    .setCancelable(false)
                    .setPositiveButton("Download",null)
                    .setNegativeButton("Close") { d, _ -> d.dismiss() }
                    .create()
                // The Download button gets its listener only once the dialog is shown, because
                // getButton returns null before then. A listener set this way, unlike one passed
                // to the builder, does not close the dialog by itself; the dialog is handed to
                // downloadPreviewImage instead.
                dialog.setOnShowListener {
                    val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    positiveButton.setOnClickListener {
                        adapter.downloadPreviewImage(dialog)
                    }
                }
                dialog.show()
            }
        }
    }
}
