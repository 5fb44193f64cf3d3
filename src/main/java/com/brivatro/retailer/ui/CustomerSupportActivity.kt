/*
 * Builds the support screen from its layout, failing with a NullPointerException that names any
 * missing view, then makes both YouTube players follow the activity lifecycle. The view model's
 * loading and result values go to CustomerSupportResponseHandler, and fetchSupportList starts the
 * request at the end of onCreate. The companion's two functions are used as a pair: extractVideoId
 * turns a link into an id or null, and loadVideo cues that id once the player is ready.
 */
package com.brivatro.retailer.ui

import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.brivatro.retailer.viewmodel.CustomerSupportViewModel
import com.brivatro.retailer.utils.AppUtils
import com.ht_locker.retailer.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/** Support numbers with call and WhatsApp buttons, the blacklisted-device note and the two installation videos. */
class CustomerSupportActivity : BaseThemedActivity() {

    lateinit var binding: CustomerSupportBinding
    /**
     * The factory comes from ViewModelFactoryProvider with selector 19 and is cast to
     * ViewModelProvider.Factory when the view model is first read.
     */
    private val viewModel: CustomerSupportViewModel by ViewModelLazy(
        CustomerSupportViewModel::class,
        CustomerSupportStoreLambda(this),
        { ViewModelFactoryProvider(19)() as ViewModelProvider.Factory },
        CustomerSupportExtrasLambda(this)
    )

    companion object {
        /** The video id of a youtube.com/watch?v=ID, youtu.be/ID or embed/ID link, or null. */
        fun extractVideoId(url: String?): String? {
            // Null, empty or whitespace-only input returns null before any parsing.
            if (url.isNullOrBlank()) return null
            val uri = Uri.parse(url.trim())
            // A v query parameter wins over the path: a link with query v=abc123 gives abc123,
            // whatever its path.
            uri.getQueryParameter("v")?.let { return it }
            // Otherwise the last path segment is used, for example xyz from a path ending
            // embed/xyz. A link with no path gives null.
            return uri.lastPathSegment?.takeIf { it.isNotBlank() }
        }

        /** Cues the video in the player once it is ready; a null id leaves the player empty. */
        fun loadVideo(playerView: YouTubePlayerView, videoId: String?) {
            if (videoId == null) return
            playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // cueVideo loads the video at second 0 without starting playback.
                    youTubePlayer.cueVideo(videoId, 0f)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_customer_support, null, false)

        // Fails like generated view binding when a required view is absent from the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup is cast to a nullable type first, so a missing view reaches the named
        // exception instead of a cast failure. A view of the wrong class still throws
        // ClassCastException.
        val blackListed = AppUtils.findChildView(view, R.id.blackListedDevice) as TextView? ?: throw missingView(R.id.blackListedDevice)
        val numbers = AppUtils.findChildView(view, R.id.supportNumbers) as LinearLayout? ?: throw missingView(R.id.supportNumbers)
        val newVideo = AppUtils.findChildView(view, R.id.newInstallVideo) as YouTubePlayerView? ?: throw missingView(R.id.newInstallVideo)
        val oldVideo = AppUtils.findChildView(view, R.id.oldInstallVideo) as YouTubePlayerView? ?: throw missingView(R.id.oldInstallVideo)
        // The layout's root must be a LinearLayout, or this cast throws.
        binding = CustomerSupportBinding(view as LinearLayout, blackListed, numbers, newVideo, oldVideo)
        setContentView(view)
        // Both players are registered as lifecycle observers, so they follow the activity's
        // lifecycle without manual release calls.
        lifecycle.addObserver(binding.newInstallVideo)
        lifecycle.addObserver(binding.oldInstallVideo)

        viewModel.loading.observe(this, CallbackObserverAdapter(CustomerSupportResponseHandler(this, 0), 0))
        viewModel.result.observe(this, CallbackObserverAdapter(CustomerSupportResponseHandler(this, 1), 1))
        // This runs on every onCreate, so a recreated activity requests the list again even though
        // the view model survives.
        viewModel.fetchSupportList()
    }
}
