/*
 * Receives values for the signature screen, with pageType fixing what each value must be. A
 * pageType of 0 expects a Boolean loading flag that shows or hides the loader, and any other value
 * expects a Result<LoginResponse>. A value of the wrong type makes the cast throw.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import android.widget.Toast
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.LoginResponse
import com.ht_locker.retailer.R

class LoginResultObserver(
    private val fragment: SignatureFragment,
    private val pageType: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {

        when (pageType) {

            0 -> {

                // true calls AppUtils.showLoader; false dismisses AppUtils.dialog only if it is set.
                if (value as Boolean) AppUtils.showLoader(fragment.requireActivity()) else AppUtils.dialog?.dismiss()
            }

            else -> {

                val result = value as Result<LoginResponse>
                result.onSuccess { response ->
                    AppUtils.showMessage(fragment.requireActivity(), response.message)
                    // Every success shows its message, but navigation follows only when status is
                    // the string "true". In that case, if skipDisabled is false the KYC screen
                    // replaces this one, otherwise this fragment pops back.
                    if (response.status == "true") {
                        if (!fragment.skipDisabled) {
                            fragment.requireActivity().supportFragmentManager.let { fragmentManager ->
                                AppUtils.replaceFragment(
                                    KycFragment(fragment.deviceId, false), fragmentManager, "kycFragment",
                                    fragment.requireActivity().findViewById<View>(R.id.frameContainer),
                                )
                            }
                        } else {
                            fragment.parentFragmentManager.popBackStack()
                        }
                    }
                }

                // A failure shows its message as a toast, with fallback text when the exception
                // has none.
                result.exceptionOrNull()?.let { error ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        error.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
