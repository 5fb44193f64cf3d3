/*
 * Routes each result delivered to a DeviceDetailsFragment to one handler, chosen by the integer
 * kind fixed at construction, so one class can serve many observers. Most handlers unwrap a
 * Result, sometimes inside an Event, and check for success and a server status. They then update
 * the fragment's binding and deviceItem, start a follow-up request on the fragment or its
 * viewModel, or show a toast or dialog. A failure usually ends in a toast of the exception
 * message. Every branch returns Unit, so the return value carries no data.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.brivatro.retailer.utils.CommonUtils
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.DeviceDetailsResponse
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.ui.DialogButtonListener
import com.brivatro.retailer.ui.TargetDataClickListener
import com.brivatro.retailer.ui.SubmitOtpClickListener
import com.google.android.material.textfield.TextInputLayout
import com.ht_locker.retailer.R
import com.brivatro.retailer.utils.Event
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/** Handles the observed results of [DeviceDetailsFragment]; [kind] selects the handler. */
class ResultDispatcher(
    val fragment: DeviceDetailsFragment,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * The payload type depends on kind, and each branch casts value without a check. A mismatched
     * payload throws ClassCastException, and the generic argument of Result or Event is not
     * verified at the cast, only when a field is read.
     */
    override fun invoke(value: Any?): Any? {
        // kind never changes after construction, so each instance serves one observer. Kinds 0
        // through 12 each have a branch, and any other number falls to the last branch.
        return when (kind) {
            0 -> {
                // value must be a non-null Boolean. A false value while AppUtils.dialog is null does nothing.
                if (value as Boolean) {
                    AppUtils.showLoader(fragment.requireActivity())
                } else {
                    AppUtils.dialog?.dismiss()
                }
                Unit
            }
1 -> {
                // A null value is skipped by the safe call. On failure getOrNull is null and
                // exceptionOrNull holds the error, so at most one of the two toast paths runs.
                val result = value as Result<LoginResponse>?
                result?.let {
                    val response = it.getOrNull()
                    // status is a string here, so only the exact text "true" counts, and values
                    // such as "True" or "1" show nothing.
                    if (!it.isFailure && response?.status == "true") {
                        CommonUtils.showToast(fragment, "Saved changes !!", Toast.LENGTH_SHORT)
                    }
                    // On failure the exception's localized message is toasted, with a fixed
                    // fallback text when it has none. Most branches below repeat this pattern.
                    it.exceptionOrNull()?.let { error ->

                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    Unit
                }
                Unit
            }
4 -> {
                val result = value as Result<DeviceDetailsResponse>?
                result!!.let {
                    val response = it.getOrNull()
                    if (!it.isFailure) {
                        // Any status other than true, including a success that carries a null
                        // response, takes the else branch and shows the generic toast.
                        if (response?.status == true) {
                            // A true status with null data updates nothing and shows no toast.
                            response.data?.let { data ->
                                fragment.binding.tvPaidEmi.text = data.paid_amount ?: " --"
                                fragment.binding.tvDueEmi.text = data.pending_amount ?: " --"
                                // The pending amount is copied into deviceItem even when it is
                                // null, which overwrites any earlier value.
                                fragment.deviceItem.pending_amount = data.pending_amount
                                data.emi?.let { emiList ->
                                    fragment.emiList = emiList as ArrayList<EMIData>
                                    fragment.renderEmiList(emiList)
                                }
                                data.customer_emi_detail?.let { emiData ->
                                    fragment.deviceItem.customer_emi_detail = emiData
                                    fragment.binding.tvSubtotal.text = emiData.otherCharges ?: " __"
                                    fragment.binding.tvTotalDue.text = emiData.customer_total_emi_amount ?: " --"

                                    // Parsing throws on a null or non-numeric amount. The catch
                                    // only logs it and leaves the progress bar unchanged, while
                                    // the two deviceItem assignments before the parse still take
                                    // effect.
                                    try {
                                        fragment.deviceItem.paid_amount = data.paid_amount
                                        fragment.deviceItem.customer_total_emi_amount =
                                            emiData.customer_total_emi_amount

                                        // Example: paid 2500 of a total of 10000 gives 2500 /
                                        // 10000 * 100 = 25.0, truncated to 25. A zero total gives
                                        // Infinity, which toInt turns into Int.MAX_VALUE.
                                        val percentage =
                                            ((java.lang.Float.parseFloat(data.paid_amount) / java.lang.Float.parseFloat(emiData.customer_total_emi_amount)) * 100).toInt()
                                        Log.d("progess,,", "$percentage")
                                        fragment.binding.pbPaid.progress = percentage
                                    } catch (e: Exception) {
                                        Log.d("progess,,", e.localizedMessage)
                                    }
                                    fragment.binding.etInstallmentDue.text =
                                        emiData.customer_emi_amount ?: " --"

                                    fragment.binding.tvInstallment.text =
                                        emiData.customer_mobile_down_payment ?: " --"

                                    fragment.binding.etRemainingMobileAmount.text =
                                        emiData.customer_mobile_total_amount ?: " --"

                                    // Example: a duration of 12 shows "12 Month", while null or 0
                                    // shows "--". The !! is reached only after the null-safe check
                                    // has passed.
                                    fragment.binding.etTotalEmi.text = if ((emiData.customer_emi_duration ?: 0) > 0) {
                                        emiData.customer_emi_duration!!.toInt().toString() + " Month"
                                    } else "--"

                                    fragment.binding.etInterestRate.text =
                                        if (emiData.customer_mobile_interest_rate?.isNotEmpty() == true) {
                                            emiData.customer_mobile_interest_rate + " %"
                                        } else "--"


                                    // Here only null gives "--". A duration of 0 shows "0", unlike
                                    // the total field above, and no unit is appended.
                                    fragment.binding.etRemainingEmi.text =
                                        emiData.customer_emi_duration?.toInt()?.toString() ?: "--"


                                    fragment.binding.tvNextEmi.text =
                                        emiData.customer_emi_due_date ?: " --"
                                }

                            }
                        } else {
                            CommonUtils.showToast(fragment, "Something went wrong", Toast.LENGTH_SHORT)
                        }
                    }
                    // Reached only on failure, since the block above runs only on success.
                    it.exceptionOrNull()?.let { error ->

                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    Unit
                }
                Unit}
2 -> {
                // On a true status the device is fetched again by the id read from deviceItem at
                // this moment. The fetch runs in viewModelScope, so the coroutine is tied to the
                // view model rather than to the fragment view.
                val result = value as Result<RemoveDeviceCodeResponse>?
                result?.let {
                    val response = it.getOrNull()
                    if (!it.isFailure && response?.status == true) {
                        val viewModel = fragment.viewModel
                        val deviceId = fragment.deviceItem.deviceId
                        viewModel.viewModelScope.launch {
                            viewModel.fetchItemById(deviceId)
                        }
                    }
                    it.exceptionOrNull()?.let { error ->

                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    Unit
                }
                Unit
            }
3 -> {
                // The possibly null Result is passed on unchanged, so bindDeviceDetails handles
                // the null case.
                DeviceDetailsFragment.bindDeviceDetails(fragment, value as Result<DeviceItem>?)
                Unit
            }
11 -> {
                val result = value as Result<LoginResponse>?
                result?.let {
                    val response = it.getOrNull()
                    if (!it.isFailure && response?.status == "true") {
                        // Only the exact status "true" reloads the details for the current
                        // deviceItem's id; any other status stays silent.
                        fragment.viewModel.loadDeviceDetails(fragment.deviceItem.deviceId)
                    }
                    it.exceptionOrNull()?.let { error ->

                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    Unit
                }
                Unit
            }
5 -> {
                // This Event may be null, and its content is read through contentIfNotHandled. A
                // null from either skips the whole branch.
                val result = (value as Event<Result<OtpLoginResponse>>?)?.contentIfNotHandled

                result?.let {
                    val response = it.getOrNull()
                    // The warning appears only when the server answers with status false, not when
                    // the call fails. A confirmed MPIN shows the removal code.
                    if (!it.isFailure && response?.status == false) {
                        CommonUtils.showToast(fragment, "Mpin Authentication Failed !!", Toast.LENGTH_SHORT)
                    }
                    if (!it.isFailure && response?.status == true) {
                        fragment.requestRemoveDeviceCode()
                    }
                    it.exceptionOrNull()?.let { error ->

                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                        // After the error toast, a new MPIN dialog is built on each failure so the
                        // user can retry. The submit listener gets mode 2 and the cancel listener
                        // mode 1. Because the dialog is not cancelable, those buttons are the only
                        // way to close it.
                        val pinDialog = Dialog(
                            fragment.requireActivity(),
                        )

                        // The content view must be set before the findViewById calls below,
                        // because they search the dialog's content and would find nothing
                        // otherwise.
                        pinDialog.setContentView(R.layout.dialog_pin)
                        pinDialog.setCancelable(false)
                        val window = pinDialog.window
                        window?.setBackgroundDrawable(
                            fragment.resources.getDrawable(R.drawable.d_round_corner_white_bkg)
                        )
                        // These casts throw if the layout lacks the ids, and the typed lookups are
                        // used without null checks.
                        val pinTitle: TextView =
                            pinDialog.findViewById(R.id.tvTitle) as TextView
                        val etOtp = pinDialog.findViewById<EditText>(R.id.etPin)
                        val tilOtp = pinDialog.findViewById<TextInputLayout>(R.id.tilPin)
                        val submitButton =
                            pinDialog.findViewById(R.id.btnSubmit) as Button

                        val cancelButton =
                            pinDialog.findViewById(R.id.btnCancel) as Button

                        pinTitle.text = "Enter MPIN"
                        tilOtp.hint = "Enter MPIN"

                        submitButton.setOnClickListener(
                            SubmitOtpClickListener(
                                etOtp,
                                tilOtp,
                                fragment,
                                pinDialog,
                                2
                            )
                        )
                        cancelButton.setOnClickListener(DialogButtonListener(pinDialog, 1))

                        pinDialog.show()
                    }
                }
                Unit
            }
6 -> {
                // value must be a non-null Event here, because the cast has no ?. A success with a
                // status other than true shows nothing.
                val result = (value as Event<Result<MandateViewResponse>>).contentIfNotHandled

                result?.let {
                    val response = it.getOrNull()
                    if (!it.isFailure && response?.status == true) {
                        CommonUtils.showToast(fragment, "Call has been initiated to user !!", Toast.LENGTH_SHORT)
                    }
                    it.exceptionOrNull()?.let { error ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            error.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                Unit
            }
7 -> {
                val result = value as Result<AddEnachResponse>?
                result?.let {
                    // Any success refreshes the device state whatever the response contains, since
                    // the status is not checked.
                    if (!it.isFailure) {
                        fragment.refreshDeviceState()
                    }
                    it.exceptionOrNull()?.let { error ->

                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                Unit
            }
8 -> {
                // As in kind 6, value must be a non-null Event.
                val result = (value as Event<Result<LoginResponse>>).contentIfNotHandled
                result?.let {
                    val response = it.getOrNull()
                    if (!it.isFailure) {
                        if (response?.status == "true") {
                            fragment.refreshDeviceState()
                        } else {
                            Toast.makeText(
                                fragment.requireActivity(),
                                response?.message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    it.exceptionOrNull()?.let { error ->

                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    Unit
                }
                Unit
            }
9 -> {
                val result = (value as Event<Result<SettingResponse>>).contentIfNotHandled
                result?.let {
                    val response = it.getOrNull()
                    if (!it.isFailure && response?.status == "true") {
                        // Only the first entry in data is kept. An empty list stores null, and
                        // every name lookup below then yields null.
                        fragment.setting = response.data.getOrNull(0)
                        // The wallpaper URL is replaced only by a non-null value, so an older URL
                        // survives a setting that has none.
                        fragment.setting?.wallpaperImageUrl?.let { newUrl ->
                            fragment.wallpaperUrl = newUrl
                        }
                        val deviceItem = fragment.deviceItem
                        if (deviceItem != null) {
                            // keyType picks which setting name labels the plan. For example "5"
                            // shows rootThreeName, and an unlisted key such as "3" sets the label
                            // to an empty string.
                            fragment.binding.tvPlanName.text = when (deviceItem.keyType) {
                                "1" -> fragment.setting?.rootOneName
                                "2" -> fragment.setting?.rootTwoName
                                "5" -> fragment.setting?.rootThreeName
                                "6" -> fragment.setting?.rootFourName
                                else -> ""
                            }
                        }
                    }
                    it.exceptionOrNull()?.let { error ->

                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    Unit
                }
                Unit
            }
10 -> {
                val result = value as Result<AddEnachResponse>?
                result?.let {
                    val response = it.getOrNull()
                    // Every success toasts the server message whatever the status, falling back to
                    // the generic text when the response or its message is null.
                    if (!it.isFailure) {
                        Toast.makeText(
                            fragment.requireActivity(),
                            response?.message ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    it.exceptionOrNull()?.let { error ->

                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                Unit
            }
12 -> {
                    val result = value as Result<RemoveDeviceCodeResponse>?
                    result?.let {
                        val response = it.getOrNull()
                        // Only a true status opens the code dialog, which shows the code read from
                        // this response.
                        if (!it.isFailure && response?.status == true) {

                            val verifyCode = response.verificationCode.toString()

                        // Create a custom dialog layout
                            val dialogItem: View = fragment.layoutInflater.inflate(R.layout.dialog_generated_password,null)


                            val builder = AlertDialog.Builder(fragment.requireActivity())
                            builder.setView(dialogItem)
                                .setCancelable(false)

                            // The dialog is created before the views are wired, so that the timer
                            // and the close listener can hold it.
                            val dialog = builder.create()

                            val tvPassword = dialogItem.findViewById<TextView>(R.id.tvGeneratedPassword)
                            val btnCopy = dialogItem.findViewById<Button>(R.id.btnCopyPassword)
                            val tvTimer = dialogItem.findViewById<TextView>(R.id.tvCountdownTimer)
                            val progressBar = dialogItem.findViewById<ProgressBar>(R.id.progressBar)
                            val closeLayout = dialogItem.findViewById<ImageView>(R.id.iv_close_dailog)

                            tvPassword.text = verifyCode

                            // The 30-second budget sets both the progress bar maximum and the
                            // starting value of timeLeft.
                            val countDownTime = 30
                            progressBar.max = countDownTime
                            // timeLeft is a mutable box handed to DialogCountdownTimer, so the
                            // timer works on this one counter object rather than on a copied Int.
                            val timeLeft = Ref.IntRef()
                            timeLeft.element = countDownTime
                            val countDownTimer = DialogCountdownTimer(timeLeft, tvTimer, progressBar, dialog)
                                // The close button gets mode 2 with the timer and the dialog, and
                                // the copy button gets mode 3 with the fragment and the code.
                                closeLayout.setOnClickListener(TargetDataClickListener(2, countDownTimer, dialog))
                                btnCopy.setOnClickListener(TargetDataClickListener(3, fragment, verifyCode))
                                // The timer starts just before the dialog is shown, so the
                                // countdown begins as the code appears.
                                countDownTimer.start()
                            dialog.show()
                        }

                        it.exceptionOrNull()?.let { error ->

                            Toast.makeText(
                                fragment.requireActivity(),
                                error.localizedMessage ?: "Something went wrong",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    Unit
                }
            else -> {
                        // Any other kind expects a non-null Event. Its unhandled content, success
                        // or failure alike, opens the retry dialog, and no toast is shown.
                        val result = (value as Event<Result<Any?>>).contentIfNotHandled
                result?.let {
                    if (!it.isFailure)
                        fragment.showRetryDialog()
                    it.exceptionOrNull()?.let { error ->
                        fragment.showRetryDialog()
                    }
                }
                Unit
            }
}
    }
}
