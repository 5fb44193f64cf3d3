/*
 * Pages through banner images. Each page's view is inflated, its image is loaded with Glide from
 * the banner upload path, and the view is added to the pager's container. That same view is
 * returned as the page key and is removed again when the page is destroyed.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.brivatro.retailer.data.model.Banner
import com.bumptech.glide.Glide
import com.ht_locker.retailer.R

/**
 * images is kept exactly as given, and getCount() reports its size.
 */
class ImageSliderAdapter(private val images: List<Banner>) : PagerAdapter() {

    override fun getCount(): Int = images.size

    /**
     * instantiateItem returns the page view itself as the key, so a plain identity check is enough
     * here.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val holder = SliderImageHolder(LayoutInflater.from(container.context).inflate(R.layout.item_slider_image, container, false))
        Glide.with(holder.view).load("${retailer.api.ApiClientProvider.baseUrl()}upload/banner/${images[position].bannerImage}").into(holder.imageView)
        // The pager expects instantiateItem to add the page to the container, and destroyItem
        // removes the same view.
        container.addView(holder.view)
        return holder.view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
