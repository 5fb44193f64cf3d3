package com.brivatro.retailer.ui.fragment

import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.brivatro.retailer.ui.login.QRUpdateActivity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Reacts to a loaded drawable: [kind] 0 shows the [ImageView] target, otherwise the shimmer of a [QRUpdateActivity] is updated. */
class ViewCallbackHolder(
    val target: KeyEvent.Callback,
    val kind: Int,
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        apply(null)
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        apply(resource)
        return false
    }

    private fun reset() {}

    /**
     * resource is ignored. When kind is 0, target must be an ImageView, and for any other kind a
     * QRUpdateActivity, or the cast throws.
     */
    fun apply(resource: Any?) {
        when (kind) {
            0 -> {
                (target as ImageView).visibility = View.VISIBLE
            }
else -> { (target as QRUpdateActivity).binding.shimmerLayout.stopShimmer()
}
}
    }
}
