/*
 * Inflates the home screen layout and gathers its many views into one object: header icons, wallet
 * amount, image slider, QR buttons, device count cards, bar chart, menu entries and list tabs.
 * inflate first inflates home_fragment, then looks up each id in a fixed order, casts each result
 * to its declared class and passes them all to the constructor. A missing view stops the build
 * with a NullPointerException that names the id, so callers never see a binding with absent views.
 * Every property is a val, so the views stay the same for the binding's whole life.
 */
package com.ht_locker.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brivatro.retailer.utils.AppUtils
import com.github.mikephil.charting.charts.BarChart
import com.ht_locker.retailer.R

/** The views of home_fragment that HomeFragment and its listeners use. */
class HomeFragmentBinding(
    val root: FrameLayout,
    val HomeProgress: View,
    val btnMenu: ImageView,
    val userNameShown: TextView,
    val btnLanguage: TextView,
    val ivNotification: ImageView,
    val ivSupportIcon: ImageView,
    val ivRefresh: ImageView,
    val ivLogout: ImageView,
    val enachIcon: ImageView,
    val walletAmount: TextView,
    val imageSlider: ViewPager,
    val llQr: LinearLayout,
    val btnNewQR: TextView,
    val btnOldQR: TextView,
    val btnLiteQR: TextView,
    val tvEnrolledDeviceTitle: TextView,
    val cvTotalCount: CardView,
    val textViewTotal: TextView,
    val cvEnrolledCount: CardView,
    val textViewTotalActive: TextView,
    val textViewInstalled: TextView,
    val cvInactiveCount: CardView,
    val ins3: TextView,
    val textViewTotalInActive: TextView,
    val cvLockedCount: CardView,
    val textViewLocked: TextView,
    val cvUnlockedCount: CardView,
    val textViewUnlocked: TextView,
    val cvRemovedCount: CardView,
    val textViewUninstalled: TextView,
    val cvPendingCount: CardView,
    val barChart: BarChart,
    val btnAddCustomer: TextView,
    val tvAddTv: TextView,
    val retailerForm: TextView,
    val transferPointForm: TextView,
    val retailerList: TextView,
    val profile: TextView,
    val mpin: TextView,
    val help: TextView,
    val btnRecentActivations: TextView,
    val llPendingKey: TextView,
    val transactionsTab: TextView,
    val devicesTab: TextView,
    val deviceListLayout: View,
    val deviceList: TextView,
    val recordsRecyclerView: RecyclerView,
    val transactionListLayout: View,
    val textViewSalesTotal: TextView,
    val textViewSalesTypeTotal: TextView,
    val textViewSalesType1Total: TextView,
    val ins4: TextView,
    val transactionHistory: TextView,
    val saleSummary: TextView,
    val bottomContainer: LinearLayout,
    val tvTotalCount: TextView,
    val llAllUser: TextView,
    val btnAddEnach: TextView,
    val btnAddDeviceNew: TextView,
    val btnAddDeviceOld: TextView,
    val btnSalesSummary: TextView,
    val llLicenseKey: TextView,
    val tvRecentActivation: TextView,
) {
    // The companion object is the only place in this file that builds the binding from a layout.
    // Code that calls the public constructor directly skips the id checks below.
    companion object {
        /**
         * attachToParent follows LayoutInflater. When it is true and parent is not null, inflate
         * returns the parent, so the lookups and the final FrameLayout cast then act on the parent
         * instead of the new layout. Passing false keeps the inflated root as view.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HomeFragmentBinding {
            // The local missingView helper captures view and reads its resources to turn an id
            // into a name in the package:type/entry form for the exception message.
            val view = inflater.inflate(R.layout.home_fragment, parent, attachToParent)

            // Fails like generated view binding when a required view is absent from the layout
            fun missingView(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup casts to a nullable type, so a null result reaches the elvis and throws the
        // NullPointerException built by missingView. A view of the wrong class throws
        // ClassCastException at the cast itself. View-typed entries such as this one accept any
        // view class, so only a missing view can make them fail.
        val HomeProgress = AppUtils.findChildView(view, R.id.HomeProgress) as View? ?: throw missingView(R.id.HomeProgress)
        val btnMenu = AppUtils.findChildView(view, R.id.btnMenu) as ImageView? ?: throw missingView(R.id.btnMenu)
        val userNameShown = AppUtils.findChildView(view, R.id.userNameShown) as TextView? ?: throw missingView(R.id.userNameShown)
        val btnLanguage = AppUtils.findChildView(view, R.id.btnLanguage) as TextView? ?: throw missingView(R.id.btnLanguage)
        val ivNotification = AppUtils.findChildView(view, R.id.ivNotification) as ImageView? ?: throw missingView(R.id.ivNotification)
        val ivSupportIcon = AppUtils.findChildView(view, R.id.ivSupportIcon) as ImageView? ?: throw missingView(R.id.ivSupportIcon)
        val ivRefresh = AppUtils.findChildView(view, R.id.ivRefresh) as ImageView? ?: throw missingView(R.id.ivRefresh)
        val ivLogout = AppUtils.findChildView(view, R.id.ivLogout) as ImageView? ?: throw missingView(R.id.ivLogout)
        val enachIcon = AppUtils.findChildView(view, R.id.enachIcon) as ImageView? ?: throw missingView(R.id.enachIcon)
        val walletAmount = AppUtils.findChildView(view, R.id.walletAmount) as TextView? ?: throw missingView(R.id.walletAmount)
        // imageSlider must be an androidx ViewPager; a different pager class in the layout fails
        // this cast even when the id is present.
        val imageSlider = AppUtils.findChildView(view, R.id.imageSlider) as ViewPager? ?: throw missingView(R.id.imageSlider)
        val llQr = AppUtils.findChildView(view, R.id.llQr) as LinearLayout? ?: throw missingView(R.id.llQr)
        val btnNewQR = AppUtils.findChildView(view, R.id.btnNewQR) as TextView? ?: throw missingView(R.id.btnNewQR)
        val btnOldQR = AppUtils.findChildView(view, R.id.btnOldQR) as TextView? ?: throw missingView(R.id.btnOldQR)
        val btnLiteQR = AppUtils.findChildView(view, R.id.btnLiteQR) as TextView? ?: throw missingView(R.id.btnLiteQR)
        val tvEnrolledDeviceTitle = AppUtils.findChildView(view, R.id.tvEnrolledDeviceTitle) as TextView? ?: throw missingView(R.id.tvEnrolledDeviceTitle)
        // From here each CardView is followed by the text views that come after it in the
        // constructor. This grouping exists only through order: nothing in the code links a card
        // to its texts, so the lookups, the parameter list and the return call must keep the same
        // sequence.
        val cvTotalCount = AppUtils.findChildView(view, R.id.cvTotalCount) as CardView? ?: throw missingView(R.id.cvTotalCount)
        val textViewTotal = AppUtils.findChildView(view, R.id.textViewTotal) as TextView? ?: throw missingView(R.id.textViewTotal)
        val cvEnrolledCount = AppUtils.findChildView(view, R.id.cvEnrolledCount) as CardView? ?: throw missingView(R.id.cvEnrolledCount)
        val textViewTotalActive = AppUtils.findChildView(view, R.id.textViewTotalActive) as TextView? ?: throw missingView(R.id.textViewTotalActive)
        val textViewInstalled = AppUtils.findChildView(view, R.id.textViewInstalled) as TextView? ?: throw missingView(R.id.textViewInstalled)
        val cvInactiveCount = AppUtils.findChildView(view, R.id.cvInactiveCount) as CardView? ?: throw missingView(R.id.cvInactiveCount)
        val ins3 = AppUtils.findChildView(view, R.id.ins3) as TextView? ?: throw missingView(R.id.ins3)
        val textViewTotalInActive = AppUtils.findChildView(view, R.id.textViewTotalInActive) as TextView? ?: throw missingView(R.id.textViewTotalInActive)
        val cvLockedCount = AppUtils.findChildView(view, R.id.cvLockedCount) as CardView? ?: throw missingView(R.id.cvLockedCount)
        val textViewLocked = AppUtils.findChildView(view, R.id.textViewLocked) as TextView? ?: throw missingView(R.id.textViewLocked)
        val cvUnlockedCount = AppUtils.findChildView(view, R.id.cvUnlockedCount) as CardView? ?: throw missingView(R.id.cvUnlockedCount)
        val textViewUnlocked = AppUtils.findChildView(view, R.id.textViewUnlocked) as TextView? ?: throw missingView(R.id.textViewUnlocked)
        val cvRemovedCount = AppUtils.findChildView(view, R.id.cvRemovedCount) as CardView? ?: throw missingView(R.id.cvRemovedCount)
        val textViewUninstalled = AppUtils.findChildView(view, R.id.textViewUninstalled) as TextView? ?: throw missingView(R.id.textViewUninstalled)
        // cvPendingCount has no text view after it in this binding, unlike the cards above it.
        val cvPendingCount = AppUtils.findChildView(view, R.id.cvPendingCount) as CardView? ?: throw missingView(R.id.cvPendingCount)
        // barChart is cast to the MPAndroidChart BarChart class, so the layout must declare that
        // chart type or a subclass of it.
        val barChart = AppUtils.findChildView(view, R.id.barChart) as BarChart? ?: throw missingView(R.id.barChart)
        // Each menu entry from here on is a required TextView with its own throw. If one is
        // removed from the layout but its lookup stays here, every inflate fails.
        val btnAddCustomer = AppUtils.findChildView(view, R.id.btnAddCustomer) as TextView? ?: throw missingView(R.id.btnAddCustomer)
        val tvAddTv = AppUtils.findChildView(view, R.id.tvAddTv) as TextView? ?: throw missingView(R.id.tvAddTv)
        val retailerForm = AppUtils.findChildView(view, R.id.retailerForm) as TextView? ?: throw missingView(R.id.retailerForm)
        val transferPointForm = AppUtils.findChildView(view, R.id.transferPointForm) as TextView? ?: throw missingView(R.id.transferPointForm)
        val retailerList = AppUtils.findChildView(view, R.id.retailerList) as TextView? ?: throw missingView(R.id.retailerList)
        val profile = AppUtils.findChildView(view, R.id.profile) as TextView? ?: throw missingView(R.id.profile)
        val mpin = AppUtils.findChildView(view, R.id.mpin) as TextView? ?: throw missingView(R.id.mpin)
        val help = AppUtils.findChildView(view, R.id.help) as TextView? ?: throw missingView(R.id.help)
        val btnRecentActivations = AppUtils.findChildView(view, R.id.btnRecentActivations) as TextView? ?: throw missingView(R.id.btnRecentActivations)
        val llPendingKey = AppUtils.findChildView(view, R.id.llPendingKey) as TextView? ?: throw missingView(R.id.llPendingKey)
        val transactionsTab = AppUtils.findChildView(view, R.id.transactionsTab) as TextView? ?: throw missingView(R.id.transactionsTab)
        val devicesTab = AppUtils.findChildView(view, R.id.devicesTab) as TextView? ?: throw missingView(R.id.devicesTab)
        // deviceListLayout and transactionListLayout are typed as plain View, so the layout can
        // use any container for them without changing this cast.
        val deviceListLayout = AppUtils.findChildView(view, R.id.deviceListLayout) as View? ?: throw missingView(R.id.deviceListLayout)
        val deviceList = AppUtils.findChildView(view, R.id.deviceList) as TextView? ?: throw missingView(R.id.deviceList)
        // This method only finds recordsRecyclerView; it sets no adapter or layout manager on it.
        val recordsRecyclerView = AppUtils.findChildView(view, R.id.recordsRecyclerView) as RecyclerView? ?: throw missingView(R.id.recordsRecyclerView)
        val transactionListLayout = AppUtils.findChildView(view, R.id.transactionListLayout) as View? ?: throw missingView(R.id.transactionListLayout)
        // The three sales totals are found the same way. Nothing here sets their text, so they
        // show whatever the layout defines until other code writes to them.
        val textViewSalesTotal = AppUtils.findChildView(view, R.id.textViewSalesTotal) as TextView? ?: throw missingView(R.id.textViewSalesTotal)
        val textViewSalesTypeTotal = AppUtils.findChildView(view, R.id.textViewSalesTypeTotal) as TextView? ?: throw missingView(R.id.textViewSalesTypeTotal)
        val textViewSalesType1Total = AppUtils.findChildView(view, R.id.textViewSalesType1Total) as TextView? ?: throw missingView(R.id.textViewSalesType1Total)
        val ins4 = AppUtils.findChildView(view, R.id.ins4) as TextView? ?: throw missingView(R.id.ins4)
        val transactionHistory = AppUtils.findChildView(view, R.id.transactionHistory) as TextView? ?: throw missingView(R.id.transactionHistory)
        val saleSummary = AppUtils.findChildView(view, R.id.saleSummary) as TextView? ?: throw missingView(R.id.saleSummary)
        val bottomContainer = AppUtils.findChildView(view, R.id.bottomContainer) as LinearLayout? ?: throw missingView(R.id.bottomContainer)
            // The lookups from tvTotalCount onward follow the same rule as the earlier ones, and
            // their place after bottomContainer matches the tail of the constructor's parameter
            // list.
            val tvTotalCount = AppUtils.findChildView(view, R.id.tvTotalCount) as TextView? ?: throw missingView(R.id.tvTotalCount)
            val llAllUser = AppUtils.findChildView(view, R.id.llAllUser) as TextView? ?: throw missingView(R.id.llAllUser)
            val btnAddEnach = AppUtils.findChildView(view, R.id.btnAddEnach) as TextView? ?: throw missingView(R.id.btnAddEnach)
            val btnAddDeviceNew = AppUtils.findChildView(view, R.id.btnAddDeviceNew) as TextView? ?: throw missingView(R.id.btnAddDeviceNew)
            val btnAddDeviceOld = AppUtils.findChildView(view, R.id.btnAddDeviceOld) as TextView? ?: throw missingView(R.id.btnAddDeviceOld)
            val btnSalesSummary = AppUtils.findChildView(view, R.id.btnSalesSummary) as TextView? ?: throw missingView(R.id.btnSalesSummary)
            val llLicenseKey = AppUtils.findChildView(view, R.id.llLicenseKey) as TextView? ?: throw missingView(R.id.llLicenseKey)
            val tvRecentActivation = AppUtils.findChildView(view, R.id.tvRecentActivation) as TextView? ?: throw missingView(R.id.tvRecentActivation)
            // The arguments are positional and most share the type TextView, so a swapped pair
            // still compiles and puts one view in another's property; this order must match the
            // constructor exactly. The root cast throws ClassCastException unless view is a
            // FrameLayout, which, by the inflate rule above, depends on attachToParent.
            return HomeFragmentBinding(view as FrameLayout, HomeProgress, btnMenu, userNameShown, btnLanguage, ivNotification, ivSupportIcon, ivRefresh, ivLogout, enachIcon, walletAmount, imageSlider, llQr, btnNewQR, btnOldQR, btnLiteQR, tvEnrolledDeviceTitle, cvTotalCount, textViewTotal, cvEnrolledCount, textViewTotalActive, textViewInstalled, cvInactiveCount, ins3, textViewTotalInActive, cvLockedCount, textViewLocked, cvUnlockedCount, textViewUnlocked, cvRemovedCount, textViewUninstalled, cvPendingCount, barChart, btnAddCustomer, tvAddTv, retailerForm, transferPointForm, retailerList, profile, mpin, help, btnRecentActivations, llPendingKey, transactionsTab, devicesTab, deviceListLayout, deviceList, recordsRecyclerView, transactionListLayout, textViewSalesTotal, textViewSalesTypeTotal, textViewSalesType1Total, ins4, transactionHistory, saleSummary, bottomContainer, tvTotalCount, llAllUser, btnAddEnach, btnAddDeviceNew, btnAddDeviceOld, btnSalesSummary, llLicenseKey, tvRecentActivation)
        }
    }
}
