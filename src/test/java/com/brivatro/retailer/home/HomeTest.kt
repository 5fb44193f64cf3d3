/*
 * Tests Home against server data seeded before the app starts: counts, chart, device records,
 * sales, wallet totals, banners, support numbers, and what each entry opens. Home.start waits only
 * for the first loads, so tests wait again on the text they check, since some values come later.
 * Activities started from Home are only recorded and are read from nextStartedActivity in start
 * order. Fragment targets are checked by the tag in frameContainer, with popBackStackImmediate
 * going back to Home between them.
 */
package com.brivatro.retailer.home

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.NotificationActivity
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.CustomerSupportActivity
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.ui.RecentActivationActivity
import com.brivatro.retailer.ui.RetailerFormActivity
import com.brivatro.retailer.ui.RetailerTableActivity
import com.brivatro.retailer.ui.SaleSummaryActivity
import com.brivatro.retailer.ui.SetMpinActivity
import com.brivatro.retailer.ui.TransferPointActivity
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.AppPrefs
import com.ht_locker.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.WalletRoutes

class HomeTest : AppTest() {

    @Test
    fun homeShowsCountsDevicesAndSalesFromTheServerAndRefreshReloads() {
        // Three devices: two with status "2", one of them with lock "1", and one with status "1"
        // that has a plan. Expected: total 3, installed 2, locked 1, unlocked 2.
        Home.device("2", lock = "1")
        Home.device("2")
        Home.devices.setEmiPlan(Home.device("1"), 10, 1000.0, 2500.0, "2026-02-05")
        val main = Home.start()
        val binding = Home.fragment(main)!!.binding
        TestApp.waitFor { binding.textViewTotal.text == "3" }
        assertEquals("2", binding.textViewInstalled.text.toString())
        assertEquals("1", binding.textViewLocked.text.toString())
        assertEquals("2", binding.textViewUnlocked.text.toString())
        // The chart data is read through reflection from its private barData field; the first two
        // bars are 1 and 3 high.
        val chart = binding.barChart.javaClass.getDeclaredField("barData").apply { isAccessible = true }.get(binding.barChart)
        assertEquals(listOf(1f, 3f), (chart as com.github.mikephil.charting.data.BarData).dataSet.entries.take(2).map { it.y })
        // One record row per device.
        TestApp.waitFor { binding.recordsRecyclerView.adapter?.itemCount == 3 }

        binding.transactionsTab.performClick()
        // The sales tab counts the single device that has a plan.
        TestApp.waitFor { binding.textViewSalesTotal.text == "1" }
        assertEquals("12500", binding.textViewSalesTypeTotal.text.toString())
        assertEquals("2500", binding.ins4.text.toString())

        // A fourth device and a wallet top-up are added after Home has loaded, so only a refresh
        // can show them.
        Home.device("4")
        TestApp.server.group(WalletRoutes::class.java).topUp(Home.retailer["userId"] as Int, 1, 50)
        binding.ivRefresh.performClick()
        // The tile is found again through a fresh fragment lookup, and the binding is fetched
        // anew, since after the refresh the old binding may belong to a view no longer shown.
        TestApp.waitFor { Home.fragment(main)?.view?.findViewById<TextView>(R.id.textViewTotal)?.text == "4" }
        val fresh = Home.fragment(main)!!.binding
        TestApp.waitFor { fresh.walletAmount.text == "50" && fresh.recordsRecyclerView.adapter?.itemCount == 4 }
        // The status "4" device raises unlocked from 2 to 3.
        assertEquals("3", fresh.textViewUnlocked.text.toString())
    }

    @Test
    fun supportNumbersBannersAndTheEnachStatusShow() {
        Home.routes.addBanner("2", "festive.png")
        // With enachCreation true and kycApproveStatus "2", the icon's dialog reads "Enach KYC
        // (Approved)".
        Home.retailer["enachCreation"] = true
        Home.retailer["kycApproveStatus"] = "2"
        val main = Home.start()
        val home = Home.fragment(main)!!
        TestApp.waitFor { home.binding.bottomContainer.childCount == 2 && home.binding.imageSlider.adapter?.count == 1 }
        assertEquals("9800000001", Home.texts(home.binding.bottomContainer)[0])
        // Waits until Home has loaded the retailer's id before using the icons.
        TestApp.waitFor { home.userId.isNotEmpty() }

        home.binding.enachIcon.performClick()
        assertTrue(Home.texts(AppUtils.dialog!!).contains("Enach KYC (Approved)"))

        home.binding.ivSupportIcon.performClick()
        val numbers = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(R.id.supportNumbersContainer)
        assertEquals(2, numbers.childCount)
        // Tapping the second support number dials that number.
        numbers.getChildAt(1).performClick()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:9800000002", dial.dataString)

        // The bottom container opens a contact dialog with the first number, and its chat button
        // opens a link of that number with 91 in front.
        home.binding.bottomContainer.performClick()
        val contact = ShadowDialog.getLatestDialog()
        assertEquals("9800000001", contact.findViewById<TextView>(R.id.tvNumber).text.toString())
        contact.findViewById<android.view.View>(R.id.btnWhatsapp).performClick()
        val chat = shadowOf(main).nextStartedActivity
        assertEquals("https://wa.me/919800000001", chat.dataString)
        assertEquals("com.whatsapp", chat.`package`)
    }

    @Test
    fun theWalletBalanceSumsTheWalletsAndThePopupListsThem() {
        val wallets = TestApp.server.group(WalletRoutes::class.java)
        wallets.topUp(Home.retailer["userId"] as Int, 1, 50)
        wallets.topUp(Home.retailer["userId"] as Int, 6, 25)
        val main = Home.start()
        val binding = Home.fragment(main)!!.binding
        // Home sums the wallets: 50 + 25 = 75.
        TestApp.waitFor { binding.walletAmount.text == "75" }
        binding.llLicenseKey.performClick()
        val popup = Home.texts(ShadowAlertDialog.getLatestAlertDialog())
        // The popup lists each wallet by name with its own amount.
        assertTrue(popup.contains("Root One : 50"))
        assertTrue(popup.contains("Google TV : 25"))
    }

    @Test
    fun deviceTypePickerOpensRegistrationOnlyWhereTheFlagAllows() {
        Home.retailer["oldDevice"] = "0"
        val main = Home.start()
        // Home stores the retailer's oldDevice flag as OLDDEVICE; the picker reads it, so the test
        // waits for it first.
        TestApp.waitFor { AppPrefs.sharedPreferences.getString("OLDDEVICE", "") == "0" }
        val binding = Home.fragment(main)!!.binding

        binding.btnAddCustomer.performClick()
        // With the flag at "0", picker item 1 only shows the disabled message, while item 0 opens
        // registration.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertTrue(Home.texts(AppUtils.dialog!!).contains(main.getString(R.string.disabled_msg)))

        binding.btnAddCustomer.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        TestApp.waitFor { Home.shownTag(main) == "registerDeviceFragment" }
    }

    @Test
    fun everyHomeEntryOpensItsTarget() {
        val main = Home.start()
        val binding = Home.fragment(main)!!.binding
        val screens = mapOf(
            binding.ivNotification to NotificationActivity::class.java,
            binding.retailerForm to RetailerFormActivity::class.java,
            binding.transferPointForm to TransferPointActivity::class.java,
            binding.retailerList to RetailerTableActivity::class.java,
            binding.help to CustomerSupportActivity::class.java,
            binding.saleSummary to SaleSummaryActivity::class.java,
            binding.btnRecentActivations to RecentActivationActivity::class.java,
        )
        for ((view, screen) in screens) {
            // Each click queues one start and each check takes it off, so the order of this map
            // does not matter.
            view.performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        binding.mpin.performClick()
        val mpin = shadowOf(main).nextStartedActivity
        assertEquals(SetMpinActivity::class.java.name, mpin.component!!.className)
        // The MPIN screen is opened with isFromProfile set.
        assertTrue(mpin.getBooleanExtra("isFromProfile", false))

        binding.cvLockedCount.performClick()
        TestApp.waitFor { Home.shownTag(main) == "devicesFragment" }
        // Home is fetched again after each pop, because its view, and with it its binding, is
        // rebuilt when it comes back.
        main.supportFragmentManager.popBackStackImmediate()
        Home.fragment(main)!!.binding.transactionHistory.performClick()
        TestApp.waitFor { Home.shownTag(main) == "transactionFragment" }
        main.supportFragmentManager.popBackStackImmediate()
        Home.fragment(main)!!.binding.profile.performClick()
        TestApp.waitFor { Home.shownTag(main) == "profileFragment" }
    }

    @Test
    fun theLanguagePickerStoresTheChosenLanguage() {
        val main = Home.start()
        Home.fragment(main)!!.binding.btnLanguage.performClick()
        // Item 1 stores "bn" in the Settings preferences.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals("bn", main.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang", ""))
    }

    @Test
    fun signOutFromTheMenuClearsTheSession() {
        val main = Home.start()
        Home.fragment(main)!!.binding.ivLogout.performClick()
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the sign-out work posted after the confirm click.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals("", AppPrefs.sharedPreferences.getString("USER_ACCESS_TOKEN", null))
        assertFalse(AppPrefs.sharedPreferences.getBoolean("USER_LOGGED_IN", true))
        // Home's activity finishes after starting sign-in.
        assertTrue(main.isFinishing)
    }
}
