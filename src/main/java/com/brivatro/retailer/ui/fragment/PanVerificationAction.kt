/*
 * Runs once the PAN details dialog's Verify is confirmed. It stores the provider response as JSON
 * on PersonalDetailsFragment, marks the PAN verified, locks the PAN field, copies in the
 * registered name, swaps the verify button for the tick and sends the verify request through the
 * fragment's view model. The only constructor sets kind 0, and invoke dispatches on kind, casting
 * the values stored as Any back to that constructor's types.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.data.model.CardData
import com.brivatro.retailer.data.model.PanVerificationResponse
import com.google.gson.Gson

/**
 * The PAN details dialog's Verify action (kind 0).
 * Each constructor fixes kind, and invoke casts host, data and extra back to that constructor's
 * types, so kind and fields must stay paired.
 */
class PanVerificationAction : () -> Unit {
    /**
     * invoke has no branch for any other value, so any other kind does nothing.
     */
    private val kind: Int
    private val host: Any
    /**
     * This is sent unchanged as the request's pan_no entry, null included.
     */
    private val panNo: String?
    private val data: Any
    private val extra: Any

    constructor(
        host: PersonalDetailsFragment,
        data: PanVerificationResponse,
        extra: CardData,
        panNo: String?
    ) {
        kind = 0
        this.host = host
        this.data = data
        this.extra = extra
        this.panNo = panNo
    }

    public override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = host as PersonalDetailsFragment
                val verificationResponse = data as PanVerificationResponse
                val cardData = extra as CardData
                // panDetails must be set here, before the request below reads it into
                // member_pan_details.
                fragment.panDetails = Gson().toJson(verificationResponse)
                // onViewCreated reads this flag to show the tick instead of the verify button on a
                // recreated view.
                fragment.verifiedPan = true
                with(fragment.binding) {
                    // The PAN field is locked and the verify button hidden and detached so
                    // verification cannot be triggered again.
                    etPanNumber.setFocusable(false)
                    val name = cardData.registered_name
                    if (name != null) {
                        etName.setText(name)
                    }
                    btnVerifyPan.setVisibility(View.GONE)
                    btnVerifyPan.setOnClickListener(null)
                    btnVerifyPan.setClickable(false)

                    ivVerifyPan.setVisibility(View.VISIBLE)
                    // Read after the registered name is copied in; when that name is null,
                    // whatever the user typed is sent.
                    val enteredName = etName.text.toString()
                    val params = HashMap<String, String?>()
                    // A missing USER_ID is sent as an empty string.
                    params["userId"] = AppPrefs.sharedPreferences.getString("USER_ID", "").orEmpty()
                    params["name"] = enteredName
                    params["member_pan_details"] = fragment.panDetails
                    params["pan_no"] = panNo
                    params["member_pan_verify"] = "1"
                    fragment.viewModel.verifyPan(params)
                }
            }
        }
    }
}
