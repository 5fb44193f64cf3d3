/*
 * Holds the views of the profile screen and builds them through bind, which checks every id before
 * it creates the object. bind walks a fixed list of ids and casts each result to its declared
 * class. On the first absent view it throws a NullPointerException that carries the id's resource
 * name, so a partly filled binding is never returned. The constructor is public, so other code can
 * also pass views in directly and skip these checks.
 */
package com.ht_locker.retailer.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.brivatro.retailer.utils.AppUtils
import com.ht_locker.retailer.R

/** The views of fragment_profile that ProfileFragment and its listeners use. */
class FragmentProfileBinding(
    val root: ScrollView,
    val tvVersion: TextView,
    val btnLogout: TextView,
    val tvSetMpin: TextView,
    val tvSetPassword: TextView,
    val tvGenerateVerificationCode: TextView,
    val tvPaymentQr: TextView,
    val kycButton: TextView,
    val kycIcon: ImageView,
    val ivSupport: ImageView,
    val nameView: TextView,
    val usernameView: TextView,
    val emailView: TextView,
    val phoneView: TextView,
    val companyView: TextView,
    val cityView: TextView,
    val addressView: TextView,
    val balanceView: TextView,
) {
    companion object {
        /**
         * The view passed in must be the ScrollView root of the layout, and every lookup goes
         * through AppUtils.findChildView starting from it.
         */
        fun bind(view: View): FragmentProfileBinding {
            // Fails like generated view binding when a required view is absent from the layout
            fun missingView(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

            // Casting to a nullable type lets a null result fall through to the elvis throw, while
            // a view of a different class fails earlier with ClassCastException. Lookups run in
            // order, so the error names only the first missing id; for example, tvVersion is
            // reported before btnLogout.
            val tvVersion = AppUtils.findChildView(view, R.id.tvVersion) as TextView? ?: throw missingView(R.id.tvVersion)
            val btnLogout = AppUtils.findChildView(view, R.id.btnLogout) as TextView? ?: throw missingView(R.id.btnLogout)
            val tvSetMpin = AppUtils.findChildView(view, R.id.tvSetMpin) as TextView? ?: throw missingView(R.id.tvSetMpin)
            val tvSetPassword = AppUtils.findChildView(view, R.id.tvSetPassword) as TextView? ?: throw missingView(R.id.tvSetPassword)
            val tvGenerateVerificationCode = AppUtils.findChildView(view, R.id.tvGenerateVerificationCode) as TextView? ?: throw missingView(R.id.tvGenerateVerificationCode)
            val tvPaymentQr = AppUtils.findChildView(view, R.id.tvPaymentQr) as TextView? ?: throw missingView(R.id.tvPaymentQr)
            val kycButton = AppUtils.findChildView(view, R.id.kycButton) as TextView? ?: throw missingView(R.id.kycButton)
            val kycIcon = AppUtils.findChildView(view, R.id.kycIcon) as ImageView? ?: throw missingView(R.id.kycIcon)
            val ivSupport = AppUtils.findChildView(view, R.id.ivSupport) as ImageView? ?: throw missingView(R.id.ivSupport)
            val nameView = AppUtils.findChildView(view, R.id.nameView) as TextView? ?: throw missingView(R.id.nameView)
            val usernameView = AppUtils.findChildView(view, R.id.usernameView) as TextView? ?: throw missingView(R.id.usernameView)
            val emailView = AppUtils.findChildView(view, R.id.emailView) as TextView? ?: throw missingView(R.id.emailView)
            val phoneView = AppUtils.findChildView(view, R.id.phoneView) as TextView? ?: throw missingView(R.id.phoneView)
            val companyView = AppUtils.findChildView(view, R.id.companyView) as TextView? ?: throw missingView(R.id.companyView)
            val cityView = AppUtils.findChildView(view, R.id.cityView) as TextView? ?: throw missingView(R.id.cityView)
            val addressView = AppUtils.findChildView(view, R.id.addressView) as TextView? ?: throw missingView(R.id.addressView)
            val balanceView = AppUtils.findChildView(view, R.id.balanceView) as TextView? ?: throw missingView(R.id.balanceView)
            // The arguments are positional and most share the type TextView, so their order must
            // match the constructor's parameter list exactly; a swapped pair still compiles. The
            // root cast throws ClassCastException if view is not a ScrollView.
            return FragmentProfileBinding(view as ScrollView, tvVersion, btnLogout, tvSetMpin, tvSetPassword, tvGenerateVerificationCode, tvPaymentQr, kycButton, kycIcon, ivSupport, nameView, usernameView, emailView, phoneView, companyView, cityView, addressView, balanceView)
        }
    }
}
