/*
 * Drives the transfer-point screen for a signed-in retailer whose MPIN is 4321 and who has one
 * sub-retailer. The first test checks that the balance loads, that the retailer picker works and
 * that a transfer moves points. The second checks the messages shown for an incomplete form or too
 * small a balance. Both tests put points in wallet 1 and write the MPIN straight into the server's
 * user record, which is the same map the server checks.
 */
package com.brivatro.retailer.wallet

import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.TransferPointActivity
import com.ht_locker.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.WalletRoutes

class TransferPointTest : AppTest() {
    @Test
    fun movesPointsToThePickedSubRetailerAndReloadsTheBalance() {
        val user = TestApp.signIn()
        val id = user["userId"] as Int
        user["retailer_mpin"] = "4321"
        // Giving the signed-in retailer's id as the parent makes this user its only child, so it
        // is the first entry in the picker.
        val sub = TestApp.server.auth.addUser("Sub Retailer", "9111111111", "sub@example.com", "pass123", id)
        val wallets = TestApp.server.group(WalletRoutes::class.java)
        wallets.topUp(id, 1, 100)

        val activity = Robolectric.buildActivity(TransferPointActivity::class.java).setup().get()
        val balance = activity.findViewById<TextView>(R.id.balanceText)
        TestApp.waitFor { balance.text.toString() == "100" }
        assertEquals(5, activity.findViewById<Spinner>(R.id.walletSpinner).adapter.count)

        activity.findViewById<TextView>(R.id.retailerInput).performClick()
        TestApp.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Row 0 is the only sub-retailer.
        picker.listView.performItemClick(null, 0, 0)
        assertEquals("Sub Retailer", activity.binding.retailerInput.text.toString())

        activity.binding.pointsInput.setText("40")
        activity.binding.remarkInput.setText("stock")
        activity.binding.mpinInput.setText("4321")
        activity.findViewById<Button>(R.id.transferButton).performClick()
        // Worked numbers: 100 − 40 leaves the 60 shown after the reload, and the sub-retailer's
        // wallet 1 now holds 40.
        TestApp.waitFor { balance.text.toString() == "60" }
        assertEquals(40, wallets.balance(sub["userId"] as Int, 1))
        // A successful transfer clears the points field.
        assertEquals("", activity.binding.pointsInput.text.toString())
    }

    @Test
    fun aMissingFieldOrTooFewPointsGetTheirMessage() {
        val user = TestApp.signIn()
        val id = user["userId"] as Int
        user["retailer_mpin"] = "4321"
        val sub = TestApp.server.auth.addUser("Sub Retailer", "9111111111", "sub@example.com", "pass123", id)
        TestApp.server.group(WalletRoutes::class.java).topUp(id, 1, 10)
        val activity = Robolectric.buildActivity(TransferPointActivity::class.java).setup().get()
        TestApp.waitFor { activity.binding.balanceText.text.toString() == "10" }

        // With the whole form empty, the retailer check comes first.
        activity.binding.transferButton.performClick()
        assertEquals("Select retailer !!", ShadowToast.getTextOfLatestToast())

        // Sets the chosen retailer directly on the activity, skipping the picker dialog.
        activity.selectedUserId = sub["userId"].toString()
        activity.binding.retailerInput.setText("Sub Retailer")
        activity.binding.transferButton.performClick()
        assertEquals("Enter transfer point !!", ShadowToast.getTextOfLatestToast())

        activity.binding.pointsInput.setText("40")
        activity.binding.mpinInput.setText("4321")
        activity.binding.transferButton.performClick()
        // 40 points against a balance of 10 passes the local checks, and the refusal arrives
        // asynchronously as a toast.
        TestApp.waitFor { ShadowToast.showedToast("Insufficient balance") }
        // After a refused transfer the typed points stay in place.
        assertEquals("40", activity.binding.pointsInput.text.toString())
    }
}
