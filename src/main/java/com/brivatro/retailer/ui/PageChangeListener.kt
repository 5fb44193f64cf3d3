package com.brivatro.retailer.ui

import androidx.viewpager.widget.ViewPager
import com.brivatro.retailer.ui.MainActivity

/** Keeps the advert pager's auto-swipe going on from the page the retailer swiped to. */
class PageChangeListener(private val activity: MainActivity, private val kind: Int) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        activity.currentPage = position
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
