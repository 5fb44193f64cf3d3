/*
 * Feeds a ViewPager one ImageView per image URL: instantiateItem builds the view, lets Glide load
 * it, adds it to the container and returns it as the page key, and destroyItem removes that same
 * view.
 */
package com.brivatro.retailer.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide

/** One page per advert image URL. */
class ViewPagerAdapter(private val context: Context, private val images: List<String>) : PagerAdapter() {
    override fun getCount(): Int = images.size

    /**
     * The page key is the view itself, so an identity comparison is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        Glide.with(context).load(images[position]).into(imageView)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
