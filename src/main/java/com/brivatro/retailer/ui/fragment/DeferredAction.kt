package com.brivatro.retailer.ui.fragment

import android.view.View
import android.webkit.WebSettings
import com.bumptech.glide.d_2
import com.brivatro.retailer.data.model.CardData
import com.brivatro.retailer.data.model.PanVerificationResponse
import com.google.gson.Gson
import com.ht_locker.retailer.R
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Each constructor fixes kind, and invoke casts host, data and extra back to that constructor's
 * types, so kind and fields must stay paired.
 */
class DeferredAction : () -> Unit {
    private val kind: Int
    private val host: Any
    private val panNo: String?
    private val data: Any
    private val extra: Any

    constructor(
        host: KycFragment,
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

    constructor(host: i7.c_2, data: g7.a_2, panNo: String?, extra: i7.j_2) {
        kind = 1
        this.host = host
        this.data = data
        this.panNo = panNo
        this.extra = extra
    }

    public override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = host as KycFragment
                val verificationResponse = data as PanVerificationResponse
                val cardData = extra as CardData
                // panDetails must be set here, before the request below reads it into
                // member_pan_details.
                fragment.panDetails = Gson().toJson(verificationResponse)
                fragment.verifiedPan = true
                with(fragment.binding) {
                    // The PAN field is locked and the verify button hidden and detached so
                    // verification cannot be triggered again.
                    panInput.setFocusable(false)
                    val name = cardData.registered_name
                    if (name != null) {
                        nameInput.setText(name)
                    }
                    verifyButton.setVisibility(View.GONE)
                    verifyButton.setOnClickListener(null)
                    verifyButton.setClickable(false)

                    verifyIcon.setVisibility(View.VISIBLE)
                    // Read after the registered name is copied in; when that name is null,
                    // whatever the user typed is sent.
                    val enteredName = nameInput.text.toString()
                    val params = HashMap<String, String?>()
                    // A missing USER_ID is sent as an empty string.
                    params["userId"] = d_2.a.getString("USER_ID", "").orEmpty()
                    params["name"] = enteredName
                    params["member_pan_details"] = fragment.panDetails
                    params["pan_no"] = panNo
                    params["member_pan_verify"] = "1"
                    fragment.viewModel.verifyPan(params)
                }
            }

            1 -> {
                val player = host as i7.c_2
                val options = data as g7.a_2
                val playerListener = extra as i7.j_2
                with(player.c) {
                    k = a8.a_2(3, playerListener)
                    settings.javaScriptEnabled = true
                    settings.mediaPlaybackRequiresUserGesture = false // Allows video to play automatically
                    settings.cacheMode = WebSettings.LOAD_DEFAULT
                    addJavascriptInterface(m, "YouTubePlayerBridge")
                    addJavascriptInterface(i, "YouTubePlayerCallbacks")
                    // The raw HTML is read whole and joined with newlines; use closes the stream,
                    // and any read error becomes a RuntimeException. <<injectedVideoId>> gets
                    // panNo in single quotes, or the bare word undefined when null;
                    // <<injectedPlayerVars>> gets options.toString().
                    val html = resources.openRawResource(R.raw.ayp_youtube_player).use { inputStream ->
                        try {
                            BufferedReader(InputStreamReader(inputStream, "utf-8")).readLines()
                                .joinToString("\n")
                        } catch (e: Exception) {
                            throw RuntimeException("Can't parse HTML file.")
                        }
                    }.replace(
                        "<<injectedVideoId>>",
                        if (panNo != null) "'$panNo'" else "undefined"
                    ).replace(
                        "<<injectedPlayerVars>>",
                        options.toString()
                    )

                    // The origin from options.b becomes the base URL, so the page's relative URLs
                    // and origin resolve against it.
                    val origin = options.b.getString("origin")
                    loadDataWithBaseURL(origin, html, "text/html", "utf-8", null)
                    webChromeClient = i7.e_2(player.c)
                }
            }
        }
    }
}
