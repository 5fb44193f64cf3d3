/*
 * Turns results observed by the KYC screen into UI and follow-up requests. One class serves nine
 * result sources plus a loading flag, and picks its branch from the kind fixed at construction.
 * Kinds 0 to 8 unwrap a ResultBox and act on the success value: dialogs, toasts, view updates,
 * further updateKyc calls or a fragment swap. They then toast any failure. Every other kind treats
 * the input as a Boolean that shows or hides the loader. The handler keeps no state of its own:
 * everything it reads and writes lives on the PersonalDetailsFragment, its binding and its
 * viewModel, so the fragment must be attached, since requireActivity throws otherwise.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.utils.AppPrefs
import com.chaos.view.PinView
import com.brivatro.retailer.data.model.AadharOtpSendOtpResponse
import com.brivatro.retailer.data.model.AadharVerificationResponse
import com.brivatro.retailer.data.model.CardData
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.model.EnachBusinessTypeListResponse
import com.brivatro.retailer.data.model.EnachKycFetchDataResponse
import com.brivatro.retailer.data.model.GstData
import com.brivatro.retailer.data.model.GstVerificationResponse
import com.brivatro.retailer.data.model.PanVerificationResponse
import com.brivatro.retailer.ui.DialogButtonListener
import com.brivatro.retailer.ui.DialogClickListener
import com.brivatro.retailer.ui.MultiActionClickListener
import com.brivatro.retailer.ui.SubmitOtpClickListener
import com.google.gson.Gson
import com.ht_locker.retailer.R
import com.brivatro.retailer.utils.ItemsDialogBuilder
import com.brivatro.retailer.utils.ResultCallback
import java.util.ArrayList
import java.util.HashMap
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.ResultBox

// Observer callback for the KYC fragment; [kind] selects which result is handled.
class KycResultHandler(val fragment: PersonalDetailsFragment, val kind: Int) : ResultCallback {
    /**
     * Every branch returns Unit, because all the work is side effects. The kind never changes
     * after construction, so one instance always runs the same branch. A kind outside 0 to 8 is
     * not rejected; it lands in the loader branch at the end.
     */
    override fun invoke(input: Any?): Any {
        return when (kind) {
            // Kind 0 handles a PAN verification result. On status 1 with a parseable card it opens
            // the details dialog, and otherwise it explains the outcome with a toast.
            0 -> {
            // Kinds 0 to 6 expect an Event wrapping a nullable ResultBox; any other input type
            // throws ClassCastException here. A null content is skipped without any toast.
            val result = ResultBox.of<PanVerificationResponse>((input as Event<*>).getContentIfNotHandled())
            if (result != null) {
                val value = result.value
                // A Failure skips straight to the exception toast below. Anything else is cast to
                // PanVerificationResponse, so a success value of another type throws
                // ClassCastException.
                if (value !is ResultBox.Failure) {
                    val panData = value as PanVerificationResponse
                    // PAN and GST results succeed on status 1. The OTP responses in kinds 4 and 5
                    // use error == 0 instead, and kinds 6 to 8 use a boolean status.
                    if (panData.status == 1) {
                        val cardDataObj = panData.cardData
                        var cardData: CardData? = null

                        // The card data arrives untyped. When it is a Map it is round-tripped
                        // through JSON to get a typed CardData. Any other shape, or a parse error,
                        // leaves cardData null, and kind 0 then shows the generic error toast.
                        if (cardDataObj is Map<*, *>) {
                            try {
                                // A new Gson is built for each call. Gson matches JSON keys to
                                // CardData field names, so a map key named registered_name fills
                                // the field of that name, and keys with no matching field are
                                // dropped.
                                val json = com.google.gson.Gson().toJson(cardDataObj)
                                cardData = com.google.gson.Gson().fromJson(
                                    json,
                                    CardData::class.java
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        if (cardData != null) {
                            // A missing pan becomes an empty string, so the dialog and the action
                            // both get a non-null PAN value. The registered name is passed on as
                            // it is.
                            val panNo = cardData.pan ?: ""
                            // The GST details dialog is reused for PAN, with its third label and
                            // value left empty, so only two rows carry data. The action built here
                            // gets the raw response, the parsed card and the PAN string.
                            fragment.showGstDetailsDialog("PAN Details Found", "PAN Number:", panNo, "Registered Name:", cardData.registered_name, "", "",
                                PanVerificationAction(fragment, panData, cardData, panNo)
                            )
                        } else {
                            Toast.makeText(fragment.requireActivity(), "Something went wrong", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // A status other than 1 shows the server's msg unchanged, and no dialog is
                        // opened.
                        Toast.makeText(fragment.requireActivity(), panData.msg, Toast.LENGTH_SHORT).show()
                    }
                }
                // This runs on both paths. For a success value it yields null and nothing is
                // shown, and for a ResultBox.Failure it yields the error that skipped the block above. A
                // null localizedMessage falls back to the generic text.
                val exception = ResultBox.exceptionOrNull(
                    value
                )
                if (exception != null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        exception.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Unit gives this branch a value that fits the Any return type; the other branches end
            // the same way.
            Unit
            }
            // Kind 1 is the GST version of kind 0. The untyped cardData is parsed into GstData,
            // and the dialog fills all three rows: GSTIN, legal name and principal place address.
            1 -> {
            val result = ResultBox.of<GstVerificationResponse>((input as Event<*>).getContentIfNotHandled())
            if (result != null) {
                val value = result.value
                if (value !is ResultBox.Failure) {
                    val gstData = value as GstVerificationResponse
                    if (gstData.status == 1) {
                        var cardData: GstData? = null

                        // The same untyped-map round trip as kind 0. A card that is not a Map, or
                        // that Gson fails on, leaves cardData null.
                        if (gstData.cardData is Map<*, *>) {
                            try {
                                val json = com.google.gson.Gson().toJson(gstData.cardData)
                                cardData = com.google.gson.Gson().fromJson(
                                    json,
                                    GstData::class.java
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        if (cardData != null) {
                            // The trailing 0 is passed to GstVerificationAction unchanged. Unlike
                            // kind 0, no value is defaulted here, so a null GSTIN or name reaches
                            // the dialog as null.
                            fragment.showGstDetailsDialog("GST Details Found", "GST Number:", cardData.GSTIN, "Legal Name:", cardData.legal_name_of_business, "Registered Address", cardData.principal_place_address,
                                GstVerificationAction(fragment, gstData, cardData, 0)
                            )
                        } else {
                            // A missing or unparseable card gives a GST-specific message here,
                            // where kind 0 shows the generic text.
                            Toast.makeText(fragment.requireActivity(), "GSTIN data not found !!", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(fragment.requireActivity(), gstData.msg, Toast.LENGTH_SHORT).show()
                    }
                }
                val exception = ResultBox.exceptionOrNull(
                    value
                )
                if (exception != null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        exception.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            Unit
            }
            // Kind 2 handles the Aadhaar OTP send result. On status 1 it confirms with a toast,
            // then opens the OTP entry dialog whose submit button carries the reference id from
            // this response.
            2 -> {
            val result = ResultBox.of<AadharOtpSendOtpResponse>((input as Event<*>).getContentIfNotHandled())
            if (result != null) {
                val value = result.value
                if (value !is ResultBox.Failure) {
                    val aptResponse =
                        value as AadharOtpSendOtpResponse
                    if (aptResponse.status == 1) {
                        Toast.makeText(
                            fragment.requireActivity(),
                            "OTP has been send to your Aadhaar Registered mobile number.",
                            Toast.LENGTH_SHORT
                        ).show()
                        // The ref_id is read before the dialog is built and is used only by the
                        // submit listener, so each successful send builds a new dialog bound to
                        // its own id.
                        val refId = aptResponse.cardData.ref_id
                        val dialog = Dialog(fragment.requireActivity())
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        // Kind 4 uses the same layout. Both branches look up iv_close, pv_otp and
                        // btn_submit by id and null-check each lookup, so a layout without one of
                        // them just loses that control.
                        dialog.setContentView(R.layout.otp_bottom_sheet_dailog)
                        // Tapping outside dismisses the dialog without running the submit
                        // listener.
                        dialog.setCanceledOnTouchOutside(true)
                        // The window is null-checked before each of the three settings. The
                        // transparent background removes the default window frame, MATCH_PARENT
                        // spans the full width, and ADJUST_RESIZE resizes the window when the
                        // keyboard opens.
                        if (dialog.window != null) {
                            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        }
                        if (dialog.window != null) {
                            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                        if (dialog.window != null) {
                            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        }
                        val ivClose = dialog.findViewById<View?>(R.id.iv_close)
                        if (ivClose != null) {
                            // The close icon gets DialogButtonListener with 4, and kind 4 passes 5
                            // at the same place.
                            ivClose.setOnClickListener(
                                DialogButtonListener(
                                    dialog,
                                    4
                                )
                            )
                        }
                        // pvOtp stays nullable and is handed to the listener as it is, so the
                        // listener receives null if the layout has no pv_otp.
                        val pvOtp: PinView? =
                            dialog.findViewById<PinView?>(R.id.pv_otp)
                        val btnSubmit = dialog.findViewById<Button?>(R.id.btn_submit)
                        if (btnSubmit != null) {
                            btnSubmit.setOnClickListener(
                                SubmitOtpClickListener(
                                    pvOtp,
                                    dialog, fragment,refId
                                )
                            )
                        }
                        // The dialog is shown only on status 1. Any other status falls to the
                        // toast of the server message.
                        dialog.show()
                    } else {
                        Toast.makeText(fragment.requireActivity(), aptResponse.msg, Toast.LENGTH_SHORT).show()
                    }
                }
                val exception = ResultBox.exceptionOrNull(
                    value
                )
                if (exception != null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        exception.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            Unit
            }
            // Kind 3 handles the Aadhaar verification result. On status 1 it records the verified
            // state in the fragment, locks the Aadhaar field and sends the verification to the
            // server through updateKyc.
            3 -> {
            val result = ResultBox.of<AadharVerificationResponse>((input as Event<*>).getContentIfNotHandled())
            if (result != null) {
                val value = result.value
                if (value !is ResultBox.Failure) {
                    val aadharResonse =
                        value as AadharVerificationResponse
                    if (aadharResonse.status == 1) {
                        // This sets verifiedEmail, not verifiedAadhar. Kind 8 sets the same flag
                        // when member_aadhar_verify is "1", so a fresh verification and a restored
                        // one leave the fragment in the same state.
                        fragment.verifiedEmail = true
                        // The whole response is stored as JSON before params is built, because
                        // params reuses that string as member_aadhar_details.
                        fragment.aadharDetailsJson = Gson().toJson(
                            aadharResonse
                        )
                        // The field is made unfocusable and the verify button is swapped for the
                        // tick. Clearing the listener and clickability as well as hiding the
                        // button keeps it inert even if it is shown again.
                        fragment.binding.etAadharNumber.isFocusable = false
                        fragment.binding.btnVerifyAadhar.visibility = View.GONE
                        fragment.binding.btnVerifyAadhar.setOnClickListener(null)
                        fragment.binding.btnVerifyAadhar.isClickable = false
                        fragment.binding.ivVerifyAadhar.visibility = View.VISIBLE
                        val aadharNo = fragment.binding.etAadharNumber.text.toString()
                        val params = HashMap<String?, String?>()
                        // A missing USER_ID gives the empty default, so the update is still sent,
                        // with an empty userId.
                        params["userId"] =
                            AppPrefs.sharedPreferences.getString("USER_ID", "") ?: ""
                        params["adhaar_no"] = aadharNo
                        params["member_aadhar_details"] =
                            fragment.aadharDetailsJson
                        // The flag is the string "1", the exact value kind 8 checks when it
                        // restores member_aadhar_verify.
                        params["member_aadhar_verify"] = "1"
                        fragment.viewModel.updateKyc(params)
                    } else {
                        Toast.makeText(fragment.requireActivity(), aadharResonse.msg, Toast.LENGTH_SHORT).show()
                    }
                }
                val exception = ResultBox.exceptionOrNull(
                    value
                )
                if (exception != null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        exception.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            Unit
            }
            // Kind 4 repeats kind 2's dialog for the email OTP, with three differences. Success
            // here means error == 0, the title is replaced with email text, and submit goes to
            // MultiActionClickListener with 3 instead of SubmitOtpClickListener. No reference id
            // is read from the response.
            4 -> {
            val result = ResultBox.of<AadharOtpSendOtpResponse>((input as Event<*>).getContentIfNotHandled())
            if (result != null) {
                val value = result.value
                if (value !is ResultBox.Failure) {
                    val aptResponse =
                        value as AadharOtpSendOtpResponse
                    if (aptResponse.error == 0) {
                        Toast.makeText(
                            fragment.requireActivity(),
                            "OTP has been send to your Aadhaar Registered mobile number.",
                            Toast.LENGTH_SHORT
                        ).show()
                        val dialog = Dialog(fragment.requireActivity())
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.otp_bottom_sheet_dailog)
                        dialog.setCanceledOnTouchOutside(true)
                        if (dialog.window != null) {
                            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        }
                        if (dialog.window != null) {
                            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                        if (dialog.window != null) {
                            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        }
                        val ivClose = dialog.findViewById<View?>(R.id.iv_close)
                        if (ivClose != null) {
                            ivClose.setOnClickListener(
                                DialogButtonListener(
                                    dialog,
                                    5
                                )
                            )
                        }
                        val pvOtp: PinView? =
                            dialog.findViewById<PinView?>(R.id.pv_otp)
                        val btnSubmit = dialog.findViewById<Button?>(R.id.btn_submit)
                        val tvTitle = dialog.findViewById<TextView?>(R.id.tv_title)
                        if (tvTitle != null) {
                            // Only this branch replaces the title; kind 2 keeps the layout's own
                            // text.
                            tvTitle.setText("You will get OTP on your registered Email Id !!")
                        }
                        if (btnSubmit != null) {
                            btnSubmit.setOnClickListener(
                                MultiActionClickListener(
                                    pvOtp,
                                    dialog, fragment,3
                                )
                            )
                        }
                        dialog.show()
                    } else {
                        Toast.makeText(fragment.requireActivity(), aptResponse.msg, Toast.LENGTH_SHORT).show()
                    }
                }
                val exception = ResultBox.exceptionOrNull(
                    value
                )
                if (exception != null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        exception.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            Unit
            }
            // Kind 5 handles the email OTP verification result. It uses the same response type and
            // the same error == 0 rule as kind 4.
            5 -> {
            val result = ResultBox.of<AadharOtpSendOtpResponse>((input as Event<*>).getContentIfNotHandled())
            if (result != null) {
                val value = result.value
                if (value !is ResultBox.Failure) {
                    val emailResponse =
                        value as AadharOtpSendOtpResponse
                    if (emailResponse.error == 0) {
                        // This sets verifiedAadhar, which is the flag kind 8 sets for
                        // member_email_verify, so both paths agree.
                        fragment.verifiedAadhar = true
                        fragment.binding.etEmail.isFocusable = false
                        fragment.binding.btnVerifyEmail.visibility = View.GONE
                        fragment.binding.btnVerifyEmail.setOnClickListener(null)
                        fragment.binding.btnVerifyEmail.isClickable = false
                        fragment.binding.ivVerifyEmail.visibility = View.VISIBLE
                        val email = fragment.binding.etEmail.text.toString()
                        val params = HashMap<String?, String?>()
                        params["userId"] =
                            AppPrefs.sharedPreferences.getString("USER_ID", "") ?: ""
                        params["email"] = email
                        // Unlike kind 3, no response JSON is stored. Only the typed email and the
                        // "1" flag go to updateKyc.
                        params["member_email_verify"] = "1"
                        fragment.viewModel.updateKyc(params)
                    } else {
                        Toast.makeText(
                            fragment.requireActivity(),
                            emailResponse.msg,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                val exception = ResultBox.exceptionOrNull(
                    value
                )
                if (exception != null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        exception.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            Unit
            }
            // Kind 6 handles the business type list. On status true it opens a picker built from
            // the entries' keys, and the fragment's kycResult is then cleared.
            6 -> {
            val result = ResultBox.of<EnachBusinessTypeListResponse>((input as Event<*>).getContentIfNotHandled())
            if (result != null) {
                val value = result.value
                if (value !is ResultBox.Failure) {
                    val response =
                        value as EnachBusinessTypeListResponse
                    if (response.status) {
                        val businessTypes = response.data
                        // A null data list shows nothing at all: no picker and no toast.
                        if (businessTypes != null) {
                            // The list is presized to the entry count. Each entry adds its key in
                            // the order given, so duplicate keys appear as separate rows.
                            val typeNames = ArrayList<String?>(
                                businessTypes.size
                            )
                            for (businessType in businessTypes) {
                                typeNames.add(businessType.key)
                            }
                            val items = typeNames.toTypedArray()
                            val builder =
                                ItemsDialogBuilder(fragment.requireContext())
                            builder.params.title = "Select Business Type"
                            // The listener receives the same array the dialog displays, together
                            // with the fragment and the value 3.
                            builder.setItems(
                                items,
                                DialogClickListener(
                                    3,
                                    items,
                                    fragment
                                )
                            )
                            builder.show()
                        }
                    } else {
                        // A false status shows the same KYC-failure text that kinds 7 and 8 use.
                        Toast.makeText(fragment.requireActivity(), "Failed to add KYC details !!", Toast.LENGTH_SHORT).show()
                    }
                    // This runs after a success or a false status. A Failure never reaches it, so
                    // kycResult keeps its value.
                    fragment.viewModel.kycResult.setValue(null)
                }
                val exception = ResultBox.exceptionOrNull(
                    value
                )
                if (exception != null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        exception.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            Unit
            }
            7 -> {
            // Kinds 7 and 8 take the ResultBox directly, not inside an Event, so their source
            // must emit a bare Result. A null input, such as the one after both results are
            // cleared once handled, passes this nullable cast and falls through to Unit.
            val result = ResultBox.of<CreateEnachOnboardingResponse>(input)
            if (result != null) {
                val value = result.value
                if (value !is ResultBox.Failure) {
                    val response =
                        value as CreateEnachOnboardingResponse
                    // On success the handler shows the server's message and then replaces the
                    // current screen in frameContainer with DocumentDetailsFragment, tagged
                    // documentDetailsFragment.
                    if (response.status) {
                        AppUtils.showMessage(
                            fragment.requireActivity(),
                            response.message
                        )
                        // The seven image URLs are read from the fragment at this moment, and kind
                        // 8 fills them from fetched KYC data. Back comes before front for both
                        // Aadhaar and PAN, and this order has to match DocumentDetailsFragment's
                        // parameters.
                        AppUtils.replaceFragment(
                            DocumentDetailsFragment(
                                fragment.aadhaarBackImageUrl, fragment.aadhaarFrontImageUrl, fragment.chequeImageUrl,
                                fragment.gstImageUrl, fragment.panBackImageUrl, fragment.panFrontImageUrl, fragment.retailerImageUrl
                            ),
                            fragment.requireActivity().supportFragmentManager,
                            "documentDetailsFragment",
                            fragment.requireActivity().findViewById(R.id.frameContainer)
                        )
                    } else {
                        Toast.makeText(fragment.requireActivity(), "Failed to add KYC details !!", Toast.LENGTH_SHORT).show()
                    }
                    // Both results are cleared after a success or a false status, so a later
                    // observation gets null and does not repeat the navigation. A Failure leaves
                    // both in place.
                    fragment.viewModel.kycResult.setValue(null)
                    fragment.viewModel.primaryDetailsResult.setValue(null)
                }
                val exception = ResultBox.exceptionOrNull(
                    value
                )
                if (exception != null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        exception.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            Unit
            }
            // Kind 8 restores a saved KYC record into the fragment. It copies document URLs and
            // form text and re-applies each verified state flagged as "1".
            8 -> {
            val result = ResultBox.of<EnachKycFetchDataResponse>(input)
            if (result != null) {
                val value = result.value
                if (value !is ResultBox.Failure) {
                    val response =
                        value as EnachKycFetchDataResponse
                    if (response.status) {
                        val data = response.data
                        if (data != null) {
                            // Only the first record is used. An empty list makes getOrNull return
                            // null, and nothing is filled.
                            val cardData = data.getOrNull(
                                0
                            )
                            if (cardData != null) {
                                // Each value replaces the fragment's URL or the form text only
                                // when it is non-null. A missing key keeps the current value,
                                // while an empty string still overwrites it.
                                val aadhaarFront = cardData.adhaar_front
                                if (aadhaarFront != null) {
                                    fragment.aadhaarFrontImageUrl = aadhaarFront
                                }
                                val aadhaarBack = cardData.adhaar_back
                                if (aadhaarBack != null) {
                                    fragment.aadhaarBackImageUrl = aadhaarBack
                                }
                                val panFront = cardData.pan_front
                                if (panFront != null) {
                                    fragment.panFrontImageUrl = panFront
                                }
                                val panBack = cardData.pan_back
                                if (panBack != null) {
                                    fragment.panBackImageUrl = panBack
                                }
                                val retailerImage = cardData.retailer_image
                                if (retailerImage != null) {
                                    fragment.retailerImageUrl = retailerImage
                                }
                                val gstinDoc = cardData.gstin_doc
                                if (gstinDoc != null) {
                                    fragment.gstImageUrl = gstinDoc
                                }
                                val checkDoc = cardData.check_doc
                                if (checkDoc != null) {
                                    fragment.chequeImageUrl = checkDoc
                                }
                                val altPhone: String? = cardData.alt_phone
                                if (altPhone != null) {
                                    // The form fields are filled by setText, so values typed
                                    // earlier are replaced whenever the record has a non-null
                                    // value for them.
                                    fragment.binding.etAltPhoneNumber.setText(altPhone)
                                }
                                val pinCode = cardData.memberPinCode
                                if (pinCode != null) {
                                    fragment.binding.etMemberPincode.setText(pinCode)
                                }
                                val businessType = cardData.member_business_type
                                if (businessType != null) {
                                    fragment.binding.etBusinessType.setText(businessType)
                                }
                                val gstNo = cardData.gstin_no
                                if (gstNo != null) {
                                    fragment.binding.etGstNumber.setText(gstNo)
                                }
                                val aadharNo = cardData.adhaar_no
                                if (aadharNo != null) {
                                    fragment.binding.etAadharNumber.setText(aadharNo)
                                }
                                val panNo = cardData.pan_no
                                if (panNo != null) {
                                    fragment.binding.etPanNumber.setText(panNo)
                                }
                                val accountNo = cardData.bank_ac_no
                                if (accountNo != null) {
                                    fragment.binding.etAccountNumber.setText(accountNo)
                                }
                                val ifsc = cardData.bank_ifsc_code
                                if (ifsc != null) {
                                    fragment.binding.etIfscNumber.setText(ifsc)
                                }
                                // A flag counts only when it is exactly the string "1"; "0",
                                // "true" or null leave the field editable. Each matching block
                                // locks its field, sets a verified flag, hides the verify button
                                // and shows the tick.
                                val memberGstVerify = cardData.member_gst_verify
                                if (memberGstVerify != null && memberGstVerify == ("1")) {
                                    fragment.binding.etGstNumber.isFocusable = false
                                    fragment.verifiedGst = true
                                    fragment.binding.btnVerifyGst.visibility = View.GONE
                                    fragment.binding.ivVerifyGst.visibility = View.VISIBLE
                                }
                                val memberPanVerify = cardData.member_pan_verify
                                if (memberPanVerify != null && memberPanVerify == ("1")) {
                                    fragment.binding.etPanNumber.isFocusable =
                                        false
                                    fragment.verifiedPan = true
                                    fragment.binding.btnVerifyPan.visibility = View.GONE
                                    fragment.binding.ivVerifyPan.visibility = View.VISIBLE
                                }
                                val memberEmailVerify = cardData.member_email_verify
                                // This sets the same flag that kind 5 sets after an email OTP
                                // succeeds.
                                if (memberEmailVerify != null && memberEmailVerify == ("1")) {
                                    fragment.binding.etEmail.isFocusable = false
                                    fragment.verifiedAadhar = true
                                    fragment.binding.btnVerifyEmail.visibility = View.GONE
                                    fragment.binding.ivVerifyEmail.visibility = View.VISIBLE
                                }
                                val memberAadharVerify = cardData.member_aadhar_verify
                                // This sets the same flag that kind 3 sets after an Aadhaar
                                // verification succeeds.
                                if (memberAadharVerify != null && memberAadharVerify == ("1")) {
                                    fragment.binding.etAadharNumber.isFocusable = false
                                    fragment.verifiedEmail = true
                                    fragment.binding.btnVerifyAadhar.visibility = View.GONE
                                    fragment.binding.ivVerifyAadhar.visibility = View.VISIBLE
                                }
                            }
                        }
                    } else {
                        // A false status shows the shared failure text and leaves the form
                        // unchanged. Unlike kinds 6 and 7, this branch does not clear any result.
                        Toast.makeText(fragment.requireActivity(), "Failed to add KYC details !!", Toast.LENGTH_SHORT).show()
                    }
                }
                val exception = ResultBox.exceptionOrNull(
                    value
                )
                if (exception != null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        exception.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            Unit
            }
            else -> {
            // Any kind outside 0 to 8 is treated as the loading observer. The input must be a
            // non-null Boolean, so null or any other type throws here. For example, true calls
            // showLoader, while false dismisses AppUtils.dialog if it is set and otherwise does
            // nothing.
            val isLoading = input as Boolean
            if (isLoading) {
                AppUtils.showLoader(fragment.requireActivity())
            } else {
                val loadingDialog = AppUtils.dialog
                if (loadingDialog != null) {
                    loadingDialog.dismiss()
                }
            }
            Unit
            }
        }
    }
}
