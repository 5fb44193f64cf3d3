/*
 * Routes clicks on the home screen to one of many actions, picked by the integer actionId fixed at
 * construction rather than by the view that was clicked. onClick branches on actionId and does one
 * of the following: refreshes data through the fragment's view models, swaps the devices and
 * transactions tab layouts, builds and shows dialogs, starts activities, or replaces the content
 * of R.id.frameContainer through AppUtils.replaceFragment. It reads state held by HomeFragment
 * (binding, supportNumbers, walletData, userId) and the user id stored under "USER_ID" in
 * AppPrefs. Most branches call requireActivity or requireContext, which throw when the fragment is
 * detached, so clicks must arrive while it is attached.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat

import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.NotificationActivity
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.ui.CustomerSupportActivity
import com.brivatro.retailer.ui.DialogButtonListener
import com.brivatro.retailer.ui.DialogDismissListener
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.RecentActivationActivity
import com.brivatro.retailer.ui.RetailerFormActivity
import com.brivatro.retailer.ui.RetailerTableActivity
import com.brivatro.retailer.ui.SaleSummaryActivity
import com.brivatro.retailer.ui.SetMpinActivity
import com.brivatro.retailer.ui.TransferPointActivity
import com.ht_locker.retailer.R
import com.brivatro.retailer.ui.OkButtonListener

/**
 * The clicked view v is never read, so behaviour depends only on actionId, and views given the
 * same actionId act identically. Every matched branch ends with a return, and any actionId from 29
 * upward or below 0 falls into the else branch.
 */
class HomeClickListener(val homeFragment: HomeFragment, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            // Refresh path: it checks the active network first and, only when it is connected or
            // connecting, sends four requests in a row. These are the device list, the profile,
            // the support list and the banners. Nothing waits on another, so their results may
            // arrive in any order.
            0 -> {
                val connectivityManager: ConnectivityManager =
                    homeFragment.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                var isConnected = false
                val connectivityInfo = connectivityManager.activeNetworkInfo
                if (connectivityInfo != null && connectivityInfo.isConnectedOrConnecting) {
                    isConnected = true
                    // A missing "USER_ID" becomes an empty string, so the device list and profile
                    // requests are still sent, with "" as the id.
                    homeFragment.getViewModel().getDeviceList(DeviceListRequest(AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "", "", ""))
                    homeFragment.getViewModel().getProfile(AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "")
                    homeFragment.walletViewModel.fetchSupportList()
                    val map = HashMap<String, String>()
                    map["type"] = "2"
                    // The banner request carries a one-entry map whose only key is "type", set to
                    // "2".
                    homeFragment.getViewModel().getBanner(map)
                }
                // isConnected is set only inside the connected branch above, so when there is no
                // active network the requests are skipped and only the toast appears.
                if (!isConnected) {
                    Toast.makeText(homeFragment.requireActivity(), "No Internet !!", Toast.LENGTH_SHORT).show()
                    return
                }
            }
            // The drawer opens from the start edge only when the host is MainActivity and its
            // binding is non-null. getActivity may return null here, and a null host fails the
            // type check, so the branch ends having done nothing.
            1 -> {
                val activity = homeFragment.getActivity()
                if (activity is MainActivity) {
                    val drawerLayout = activity.binding?.drawerLayout
                    drawerLayout?.openDrawer(GravityCompat.START)
                    return
                }
            }
            2 -> {
                // Missing keys give empty strings, and both values are passed unchanged to
                // DeviceTypeClickListener, which handles the chosen device type.
                var oldDevice = AppPrefs.sharedPreferences.getString("OLDDEVICE", "") ?: ""
                var newDevice = AppPrefs.sharedPreferences.getString("NEWDEVICE", "") ?: ""
                // The adapter positions are 0 New Device, 1 Old Device, 2 Google TV, and the click
                // listener receives that position. Reordering or inserting items changes what each
                // position means to DeviceTypeClickListener.
                var deviceTypes = mutableListOf<String>("New Device", "Old Device")
                deviceTypes.add("Google TV")
                val adapter = ColoredArrayAdapter(
                    android.R.layout.simple_list_item_1, homeFragment.requireContext(),
                    deviceTypes
                )

                val dialog = AlertDialog.Builder(homeFragment.requireContext())
                    .setTitle("Select Device Type")
                    .setAdapter(adapter, DeviceTypeClickListener(newDevice, homeFragment, oldDevice, 1))
                    .setNegativeButton(
                        "Cancel",
                        DialogDismissListener(9)
                    )
                    .create()
                dialog.show()
                // This has to run after show(), because AlertDialog creates its buttons only when
                // the dialog is first shown. Called before that, getButton returns null and the
                // safe call would skip the colour change.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(ContextCompat.getColor(homeFragment.requireContext(), R.color.red))
                return
            }
            3 -> {
                // When supportNumbers is null or empty, no dialog is built and the click ends
                // silently.
                val number = homeFragment.supportNumbers
                if (!number.isNullOrEmpty()) {
                    // The stored value is a quoted, comma-separated list; the first entry is used
                    val numberList = homeFragment.supportNumbers?.trim('"')?.split(",")
                    if (!numberList.isNullOrEmpty()) {
                        // Worked example: a stored value of "\"111,222\"" is trimmed to 111,222
                        // and split into ["111", "222"], so phoneNumber is "111". Entries are not
                        // trimmed of spaces. split always returns at least one element, so the
                        // check above only filters a null value.
                        val phoneNumber = numberList[0]
                        val dialog = Dialog(homeFragment.requireActivity())
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.dialog_contact_options)
                        val tvNumber = dialog.findViewById<TextView>(R.id.tvNumber)

                        val btnCall = dialog.findViewById<LinearLayout>(R.id.btnCall)
                        val btnWhatsapp = dialog.findViewById<LinearLayout>(R.id.btnWhatsapp)
                        val btnCancel = dialog.findViewById<LinearLayout>(R.id.btnCancel)

                        tvNumber.text = phoneNumber
                        // Both buttons get the same number and dialog and differ only in the last
                        // argument, 0 for btnCall and 1 for btnWhatsapp, which PhoneActionListener
                        // uses to pick its action.
                        btnCall.setOnClickListener(PhoneActionListener(phoneNumber, homeFragment, dialog, 0))
                        btnWhatsapp.setOnClickListener(PhoneActionListener(phoneNumber, homeFragment, dialog, 1))
                        btnCancel.setOnClickListener(DialogButtonListener(dialog, 3))

                        val window = dialog.getWindow()
                        if (window != null) {
                            // A transparent window background lets the layout's own shape show
                            // instead of the default dialog frame. The dialog shows normally if
                            // the window is null.
                            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        }
                        dialog.show()
                    }
                }
                return
            }
            4 -> {
                homeFragment.startActivity(Intent(homeFragment.requireActivity(), NotificationActivity::class.java))
                return
            }
            5 -> {
                // The transactions tab is highlighted with btn_bg and white text, and the devices
                // tab is reset to bg_sales_summary with black text. The two list layouts then swap
                // visibility. Branch 6 is the exact mirror, so a change to one should be matched
                // in the other.
                homeFragment.binding.transactionsTab.setBackgroundResource(R.drawable.btn_bg)
                homeFragment.binding.transactionsTab.setTextColor(ContextCompat.getColor(homeFragment.requireActivity(), android.R.color.white))
                homeFragment.binding.devicesTab.setBackgroundResource(R.drawable.bg_sales_summary)
                homeFragment.binding.devicesTab.setTextColor(ContextCompat.getColor(homeFragment.requireActivity(), android.R.color.black))
                homeFragment.binding.deviceListLayout.setVisibility(View.GONE)
                homeFragment.binding.transactionListLayout.setVisibility(View.VISIBLE)
                // The UI switch above happens even when offline. In that case the sale summary is
                // not requested and the transaction layout keeps whatever data it already held.
                val connectivityManager = homeFragment.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                    homeFragment.getViewModel().getSaleSummary(WalletTransactionRequest(AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "", ""))
                }
                return
            }
            6 -> {
                homeFragment.binding.devicesTab.setBackgroundResource(R.drawable.btn_bg)
                homeFragment.binding.devicesTab.setTextColor(ContextCompat.getColor(homeFragment.requireActivity(), android.R.color.white))
                homeFragment.binding.transactionsTab.setBackgroundResource(R.drawable.bg_sales_summary)
                homeFragment.binding.transactionsTab.setTextColor(ContextCompat.getColor(homeFragment.requireActivity(), android.R.color.black))
                homeFragment.binding.deviceListLayout.setVisibility(View.VISIBLE)
                homeFragment.binding.transactionListLayout.setVisibility(View.GONE)
                val connectivityManager = homeFragment.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                    // As in branch 5, the tabs switch first and the device list is fetched only
                    // when a network is connected or connecting.
                    homeFragment.getViewModel().getDeviceList(DeviceListRequest(AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "", "", ""))
                }
                return
            }
            7 -> {
                // The view is inflated without a parent because AlertDialog.setView attaches it
                // later.
                val customPopupView = LayoutInflater.from(homeFragment.requireActivity()).inflate(R.layout.wallet_popup, null)
                val tvRootOne = customPopupView.findViewById<TextView>(R.id.tvRootOne)
                val tvRootTwo = customPopupView.findViewById<TextView>(R.id.tvRootTwo)
                val tvRootThree = customPopupView.findViewById<TextView>(R.id.tvRootThree)
                val tvRootEnach = customPopupView.findViewById<TextView>(R.id.tvEnach)
                val tvRootTV = customPopupView.findViewById<TextView>(R.id.tvRootTv)
                // walletData may be null. Each line then shows its built-in default label with a
                // balance of 0, for example "Android Pro (Normal Key) : 0", and keeps the
                // visibility set in the layout.
                val data = homeFragment.walletData
                tvRootOne.text = (data?.rootone?.name ?: "Android Pro (Normal Key)") + " : " + (data?.rootone?.available_balance ?: 0)
                if (data != null) {
                    // Visibility changes only when the wallet entry exists. A missing entry leaves
                    // the view as laid out, while a present entry shows or hides it according to
                    // its isAvailable flag.
                    data.rootone?.let { isAvailable ->
                        tvRootOne.visibility = if (isAvailable!!.isAvailable) View.VISIBLE else View.GONE
                    }
                }
                tvRootTwo.text = (data?.roottwo?.name ?: "Android Pro Start (ZT Key)") + " : " + (data?.roottwo?.available_balance ?: 0)
                if (data != null) {
                    data.roottwo?.let { isAvailable ->
                        tvRootTwo.visibility = if (isAvailable!!.isAvailable) View.VISIBLE else View.GONE
                    }
                }
                tvRootThree.text = (data?.lite?.name ?: "Android Pro Start Lite") + " : " + (data?.lite?.available_balance ?: 0)
                if (data != null) {
                    data.lite?.let { isAvailable ->
                        tvRootThree.visibility = if (isAvailable!!.isAvailable) View.VISIBLE else View.GONE
                    }
                }
                tvRootEnach.text = (data?.enach?.name ?: "ENACH (E-MANDATE)") + " : " + (data?.enach?.available_balance ?: 0)
                if (data != null) {
                    data.enach?.let { isAvailable ->
                        tvRootEnach.visibility = if (isAvailable!!.isAvailable) View.VISIBLE else View.GONE
                    }
                }
                tvRootEnach.text = (data?.enach?.name ?: "ENACH (E-MANDATE)") + " : " + (data?.enach?.available_balance ?: 0)
                if (data != null) {
                    data.enach?.let { isAvailable ->
                        tvRootEnach.visibility = if (isAvailable!!.isAvailable) View.VISIBLE else View.GONE
                    }
                }
                // The Google TV line follows the same pattern: it uses the default name and a 0
                // balance when the entry is absent, and toggles visibility from isAvailable when
                // the entry is present.
                tvRootTV.text = (data?.googleTV?.name ?: "Google T.V.") + " : " + (data?.googleTV?.available_balance ?: 0)
                if (data != null) {
                    data.googleTV?.let { isAvailable ->
                        tvRootTV.visibility = if (isAvailable!!.isAvailable) View.VISIBLE else View.GONE
                    }
                }
                // Cancelable, so the back key or a tap outside dismisses the popup. The
                // transparent background lets the wallet_popup layout draw its own shape.
                val alertDialog = AlertDialog.Builder(homeFragment.requireActivity()).setView(customPopupView).setCancelable(true).create()
                val popupWindow = alertDialog.getWindow()
                if (popupWindow != null) {
                    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                alertDialog.show()
                return
            }
            8 -> {
                val icon: Int
                // Dynamically choose icon based on Approval status
                val isApproved = homeFragment.userId.contains("Approved")
                if (isApproved == true) {
                    icon = R.drawable.ic_enach_verified
                } else {
                    icon = R.drawable.ic_error;
                }

                var mContext = homeFragment.requireActivity()
                val msg: String = homeFragment.userId
                val msgHeader = "Alert !!"
                // AppUtils.dialog is one shared slot. Any dialog already held there is dismissed
                // before it is replaced, so this alert never stacks on top of an earlier one kept
                // in that slot.
                if (AppUtils.dialog != null) {
                    AppUtils.dialog?.dismiss()
                }
                AppUtils.dialog = Dialog(mContext)
                AppUtils.dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                AppUtils.dialog?.setContentView(R.layout.item_alert_dialouge)

                AppUtils.dialog?.let { dialog ->
                    val window = dialog.getWindow()
                    if (window != null) {
                        // The rounded white drawable replaces the default window background, so
                        // the dialog takes the corner shape of d_round_corner_white_bkg.
                        window.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.d_round_corner_white_bkg))
                    }
                }

                val header_txt = AppUtils.dialog?.findViewById<TextView>(R.id.header_txt)
                val alert_msg_txt = AppUtils.dialog?.findViewById<TextView>(R.id.alert_msg_txt)
                val ok_btn = AppUtils.dialog?.findViewById<Button>(R.id.ok_btn)
                val alert_image = AppUtils.dialog?.findViewById<ImageView>(R.id.alert_image)

                // The !! assertions require item_alert_dialouge to contain header_txt,
                // alert_msg_txt and ok_btn. If any of these ids is missing, a NullPointerException
                // is thrown here, before the dialog is shown.
                header_txt!!.text = msgHeader // Set header
                alert_msg_txt!!.text = msg
                alert_image?.visibility = View.VISIBLE
                alert_image?.setImageResource(icon)

                // OkButtonListener is given 0 as its argument; the dialog it closes is the one
                // stored in AppUtils.dialog.
                ok_btn!!.setOnClickListener(OkButtonListener(0))

                AppUtils.dialog?.show()
                return
            }
            9 -> {
                val fragmentManager = homeFragment.requireActivity().getSupportFragmentManager()
                // Only open the screen when it is not already the current one
                if (!AppUtils.fragmentTags(fragmentManager).contains("devicesFragment")) {
                    AppUtils.replaceFragment(
                        DevicesFragment("all"),
                        homeFragment.requireActivity().getSupportFragmentManager(), "devicesFragment",
                        homeFragment.requireActivity().findViewById(R.id.frameContainer)
                    )
                    return
                }
                return
            }
            10 -> {
                val fragmentManager = homeFragment.requireActivity().getSupportFragmentManager()
                // Same guard as branch 9: TransactionFragment is opened only when no fragment
                // tagged "transactionFragment" is listed.
                if (!AppUtils.fragmentTags(fragmentManager).contains("transactionFragment")) {
                    AppUtils.replaceFragment(
                        TransactionFragment(),
                        homeFragment.requireActivity().getSupportFragmentManager(), "transactionFragment",
                        homeFragment.requireActivity().findViewById(R.id.frameContainer)
                    )
                    return
                }
                return
            }
            11 -> {
                homeFragment.startActivity(Intent(homeFragment.requireActivity(), RetailerFormActivity::class.java))
                return
            }
            12 -> {
                // Unlike branch 9, there is no tag check here. A new DevicesFragment("all")
                // replaces the container even when a devices screen is already showing. Branches
                // 22 and 24 behave the same way.
                AppUtils.replaceFragment(
                    DevicesFragment("all"),
                    homeFragment.requireActivity().getSupportFragmentManager(), "devicesFragment",
                    homeFragment.requireActivity().findViewById(R.id.frameContainer)
                )
                return
            }
            13 -> {
                homeFragment.startActivity(Intent(homeFragment.requireActivity(), TransferPointActivity::class.java))
                return
            }
            14 -> {
                homeFragment.startActivity(Intent(homeFragment.requireActivity(), RetailerTableActivity::class.java))
                return
            }
            15 -> {
                val fragmentManager = homeFragment.requireActivity().getSupportFragmentManager()
                // ProfileFragment is opened only when no fragment tagged "profileFragment" is
                // listed, so repeated taps do not replace an open profile.
                if (!AppUtils.fragmentTags(fragmentManager).contains("profileFragment")) {
                    AppUtils.replaceFragment(
                        ProfileFragment(),
                        homeFragment.requireActivity().getSupportFragmentManager(), "profileFragment",
                        homeFragment.requireActivity().findViewById(R.id.frameContainer)
                    )
                    return
                }
                return
            }
            16 -> {
                val intent = Intent(homeFragment.requireActivity(), SetMpinActivity::class.java)
                // The extra "isFromProfile" is set to true so SetMpinActivity can tell that it was
                // opened from here.
                intent.putExtra("isFromProfile", true)
                homeFragment.startActivity(intent)
                return
            }
            17 -> {
                homeFragment.startActivity(Intent(homeFragment.requireActivity(), CustomerSupportActivity::class.java))
                return
            }
            18 -> {
                // setItems passes the tapped index to HomeDialogClickListener, so index 0 means
                // English and 1 means Bangla. Reordering or inserting entries changes what each
                // index selects.
                val languages = mutableListOf<String>("English", "Bangla")
                val builder = AlertDialog.Builder(homeFragment.requireContext())
                builder.setTitle("Select Language")

                builder.setItems(languages.toTypedArray(), HomeDialogClickListener(homeFragment, 1))
                builder.show()
                return
            }
            19 -> {
                homeFragment.startActivity(Intent(homeFragment.requireActivity(), SaleSummaryActivity::class.java))
                return
            }
            20 -> {
                homeFragment.startActivity(Intent(homeFragment.requireActivity(), RecentActivationActivity::class.java))
                return
            }
            21 -> {
                // The fragment is built with the arguments null, "3", null, null and false, and is
                // placed under the tag "registerDeviceFragment" without any check for an existing
                // instance.
                AppUtils.replaceFragment(
                    RegisterDeviceFragment(null, "3", null, null, false),
                    homeFragment.requireActivity().getSupportFragmentManager(), "registerDeviceFragment",
                    homeFragment.requireActivity().findViewById(R.id.frameContainer)
                )
                return
            }
            22 -> {
                AppUtils.replaceFragment(
                    DevicesFragment("all"),
                    homeFragment.requireActivity().getSupportFragmentManager(), "devicesFragment",
                    homeFragment.requireActivity().findViewById(R.id.frameContainer)
                )
                return
            }
            // Branches 23 to 28 differ only in the filter string given to DevicesFragment:
            // "active", "inactive", "lock", "unlock" and "uninstall" for 23, 25, 26, 27 and 28,
            // while 24 uses "all". All of them replace the container unconditionally under the
            // same tag.
            23 -> {
                AppUtils.replaceFragment(
                    DevicesFragment("active"),
                    homeFragment.requireActivity().getSupportFragmentManager(), "devicesFragment",
                    homeFragment.requireActivity().findViewById(R.id.frameContainer)
                )
                return
            }
            24 -> {
                AppUtils.replaceFragment(
                    DevicesFragment("all"),
                    homeFragment.requireActivity().getSupportFragmentManager(), "devicesFragment",
                    homeFragment.requireActivity().findViewById(R.id.frameContainer)
                )
                return
            }
            25 -> {
                AppUtils.replaceFragment(
                    DevicesFragment("inactive"),
                    homeFragment.requireActivity().getSupportFragmentManager(), "devicesFragment",
                    homeFragment.requireActivity().findViewById(R.id.frameContainer)
                )
                return
            }
            26 -> {
                AppUtils.replaceFragment(
                    DevicesFragment("lock"),
                    homeFragment.requireActivity().getSupportFragmentManager(), "devicesFragment",
                    homeFragment.requireActivity().findViewById(R.id.frameContainer)
                )
                return
            }
            27 -> {
                AppUtils.replaceFragment(
                    DevicesFragment("unlock"),
                    homeFragment.requireActivity().getSupportFragmentManager(), "devicesFragment",
                    homeFragment.requireActivity().findViewById(R.id.frameContainer)
                )
                return
            }
            28 -> {
                AppUtils.replaceFragment(
                    DevicesFragment("uninstall"),
                    homeFragment.requireActivity().getSupportFragmentManager(), "devicesFragment",
                    homeFragment.requireActivity().findViewById(R.id.frameContainer)
                )
                return
            }
            else -> {
                // Any actionId not matched above, for example 29 or -1, opens DevicesFragment with
                // the "initiate" filter. Adding a new action therefore needs its own branch, or it
                // will land here.
                AppUtils.replaceFragment(
                    DevicesFragment("initiate"),
                    homeFragment.requireActivity().getSupportFragmentManager(), "devicesFragment",
                    homeFragment.requireActivity().findViewById(R.id.frameContainer)
                )
                return
            }
        }
    }
}
