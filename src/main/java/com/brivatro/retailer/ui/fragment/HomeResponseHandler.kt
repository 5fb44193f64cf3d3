/*
 * Turns responses handed to a HomeFragment into screen updates. A loading flag toggles the
 * progress bar. Support, banner, wallet, device-count, sales and device-list results fill views
 * and fragment fields. Profile and e-mandate status results write preferences or set an icon, and
 * a settings event opens a QR code. Each instance is built with one fixed caseId, so it handles
 * one kind of response each time invoke is called. Every branch reaches the fragment's binding or
 * requireActivity, so invoke must run on the main thread while the fragment is attached. Most
 * failures end in a short Toast with the throwable's message or a fallback text.
 */
package com.brivatro.retailer.ui.fragment

import app.adapter.ImageSliderAdapter
import app.adapter.RecordAdapter
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.CustomerSupportResponse
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.DeviceStaticCountResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.ProfileResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.model.SaleSummaryResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.data.model.WalletResponse
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.utils.ColorTemplate
import com.ht_locker.retailer.R
import com.brivatro.retailer.utils.Event

/**
 * One callback type serves many responses, and caseId picks the branch. Each branch casts value to
 * the type that branch expects, so a mismatched payload throws ClassCastException. Any caseId
 * outside 0..10 treats value as a DeviceItem. The handler always returns Unit so it fits (Any?) ->
 * Any.
 */
class HomeResponseHandler(val homeFragment: HomeFragment, val caseId: Int): (Any?) -> Any {
    /**
     * A single when on caseId picks the branch. Exceptions from a cast or from view access are not
     * caught here, so they reach whoever called invoke.
     */
    override fun invoke(value: Any?): Any {
        when (caseId) {
            0 -> {
                // value must be a non-null Boolean here; a null payload throws on the cast.
                val loading = value as Boolean
                // True shows HomeProgress. False sets it to GONE, so the hidden bar takes no space
                // in the layout.
                if (loading) homeFragment.binding.HomeProgress.visibility = View.VISIBLE else homeFragment.binding.HomeProgress.visibility = View.GONE
            }
            1 -> {
                // Unlike most branches, this cast allows null, and a null result skips the branch
                // with no toast.
                val result = value as Result<CustomerSupportResponse>?
                result?.let { r ->
                    if (r.isSuccess) {
                        val response = r.getOrNull()
                        val data = response?.data
                        // status is compared as the string "true". Any other status, a null data
                        // list or an empty one leaves supportNumbers and the bottom rows
                        // unchanged.
                        if (response?.status == "true" && data != null && data.isNotEmpty()) {

                            // Only the first entry is used, and any later entries are ignored.
                            val support =  data[0]

                            // The fragment keeps the raw string, quotes and commas included. A
                            // null number is stored as an empty string.
                            homeFragment.supportNumbers = support?.supportNumber ?: ""

                            // helper to render comma/quote separated values into the bottom layout
                            fun renderNumbers(raw: String?) {
                                // A null string returns before the container is cleared, so any
                                // rows already shown stay in place.
                                if (raw == null) return
                                val container = homeFragment.binding.bottomContainer
                                // Clearing first means a repeated response replaces the rows
                                // instead of adding a second set.
                                container.removeAllViews()
                                // Normalize and split: remove double quotes and split by comma
                                val parts = raw.replace("\"", "").split(",")
                            for (entry in parts) {
                                val trimmed = entry.trim()

                                // Horizontal row that holds the number
                                val row = LinearLayout(homeFragment.requireActivity()).apply {
                                    orientation = LinearLayout.HORIZONTAL
                                    layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    ).apply { setMargins(0, 8, 0, 8) }
                                }

                                // Numeric text - fill remaining space
                                val tv = TextView(homeFragment.requireActivity()).apply {
                                    // The trimmed text is used, so spaces after the commas do not
                                    // show.
                                    text = trimmed
                                    textSize = 14f
                                    setTextColor(ContextCompat.getColor(homeFragment.requireActivity(),
                                        R.color.black))
                                    // A width of 0 with weight 1 lets the text take all the width
                                    // left in its row.
                                    layoutParams = LinearLayout.LayoutParams(
                                        0,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        1f
                                    )
                                }

                                row.addView(tv)
                                container.addView(row)
                            }
                            }
                            // The field and the rows are both taken from the same first entry.
                            renderNumbers(support.supportNumber)
                        }
                    }
                    // This check sits outside the isSuccess test. A failed Result reaches only
                    // this toast, and a successful one never does.
                    r.exceptionOrNull()?.let { error ->
                        Toast.makeText(homeFragment.requireActivity(), error.localizedMessage ?: "Failed to load support details", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            2 -> {
                // The cast does not allow null, so a null value throws here.
                val result = value as Result<ProfileResponse>
                result.onSuccess {
                    // Only the first profile entry is stored, and only when status is true. Each
                    // of the five keys is written even when its field is null, as an empty string.
                    if (it.status) {
                        it.data?.firstOrNull()?.apply {
                            AppPrefs.putString("OLDDEVICE",oldDevice.orEmpty())
                            AppPrefs.putString("NEWDEVICE",newDevice.orEmpty())
                            AppPrefs.putString("ENACH",enach.orEmpty())
                            AppPrefs.putString("ROOTONEENABLED",rootOneEnable.orEmpty())
                            AppPrefs.putString("ROOTTWOENABLED",rootTwoEnable.orEmpty())
                        }

                    }

                }
                result.onFailure {

                    // The throwable's message is shown, with a fallback text when it has none.
                    Toast.makeText(homeFragment.requireActivity(), it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()

                }
            }

            3 -> {
                val result = value as Result<RetailerEnachStatusResponse>
                result.onSuccess {
                    if (it.status) {
                        // The three fields are checked in nested order: enachStatus, then
                        // enachCreation, then kycApproveStatus. Each Boolean is compared with true
                        // and with false, so a null falls to its own else message.
                        val enachStatus = it.enachStatus
                        val enachCreation = it.enachCreation
                        val kycApproveStatus = it.kycApproveStatus

                        val statusPair = when {
                            enachStatus == true -> {
                                when {
                                    enachCreation == true -> {
                                        // Only "2" gives permission true. "1", "3" and any other
                                        // value give false with their own label. Example: true,
                                        // true and "2" give Pair(true, "Enach KYC (Approved)").
                                        when (kycApproveStatus){
                                            "1"-> Pair(false,"Enach KYC (In Process)")
                                            "2"-> Pair(true,"Enach KYC (Approved)")
                                            "3"-> Pair(false,"Enach KYC (Rejected)")
                                            else-> Pair(false,"Enach KYC (Status Not Found)")
                                        }
                                    }
                                    enachCreation==false -> {
                                        Pair(false,"Enach KYC (Not Completed)")
                                    }
                                    else -> {
                                        Pair(false,"Enach KYC (Can't Load Permission)")
                                    }
                                }
                            }
                            enachStatus == false -> {
                                Pair(false,"Enach KYC (Not Allowed)")
                            }
                            else -> Pair(false,"Enach KYC (Can't Load)")

                        }
                        val (permission, message) = statusPair
                        // The message text is stored in the fragment's userId field. permission
                        // only picks the icon below.
                        homeFragment.userId=message

                        // True shows the verified drawable, and false shows the error drawable.
                        if (permission){
                            homeFragment.binding.enachIcon.setImageDrawable(homeFragment.resources.getDrawable(R.drawable.ic_enach_verified))
                        }else{
                            homeFragment.binding.enachIcon.setImageDrawable(homeFragment.resources.getDrawable(R.drawable.ic_error))
                        }

                    }
                }.onFailure {
                    Toast.makeText(
                        homeFragment.requireActivity(),
                        it.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            4 -> {
                // This branch has no failure handler, so a failed banner request is dropped
                // without a message.
                val result = value as Result<BannerResponse>
                result.onSuccess {
                    if (it.status) {
                        it.data?.let {
                            // A null or empty list leaves the slider's current adapter in place.
                            if (it.isNotEmpty()) {
                                // Each successful non-empty response builds a new adapter from the
                                // list.
                                homeFragment.binding.imageSlider.adapter = ImageSliderAdapter(it)
                            }
                        }
                    }

                }
            }
            5 -> {
                val result = value as Result<LoginResponse>
                result.onSuccess {
                    // The server message is shown on every success, whatever it says.
                    Toast.makeText(homeFragment.requireActivity(),it.message,Toast.LENGTH_SHORT).show()
                    if (it.message=="successs") {

                    }
                }
                // A failed login request shows the throwable's message or the fallback.
                result.onFailure {
                    Toast.makeText(
                        homeFragment.requireActivity(),
                        it.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    )

                        .show(
                        )
                }
            }
            6 -> {
                val result = value as Result<WalletResponse>
                result.onSuccess {response->
                    if (response.status){
                        // The fragment keeps the whole data object, while the view shows only the
                        // summed balance.
                        homeFragment.walletData=response.data
                        // Each missing section or balance counts as 0. Example: rootone 100 and
                        // enach 50, with the other three null, sum to 150.
                        val balanceSum = listOfNotNull(
                            response.data.rootone?.available_balance?:0,
                            response.data.roottwo?.available_balance?:0,
                            response.data.enach?.available_balance?:0,
                            response.data.googleTV?.available_balance?:0,
                            response.data.lite?.available_balance?:0
                        )
                            .sum()

                        // The sum is shown with toString, with no currency or grouping format.
                        homeFragment.binding.walletAmount.text=(balanceSum).toString()
                    }else{
                        // A false status shows the server message and leaves the shown amount
                        // unchanged.
                        Toast.makeText(
                            homeFragment.requireActivity(),
                            response.message,
                            Toast.LENGTH_SHORT
                        )

                            .show(
                            )
                    }
                }
                result.onFailure {
                    Toast.makeText(
                        homeFragment.requireActivity(),
                        it.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    )

                        .show(
                        )
                }
            }
            // The device status counts fill eight text views and an eight-bar chart from one
            // response.
            7 -> {
                val result = value as Result<DeviceStaticCountResponse>
                result.onSuccess {response->
                    if(response.status){
                        response.data?.let { data ->
                            homeFragment.binding.textViewTotal.text = data.counttotal
                            homeFragment.binding.textViewTotalActive.text = "(${data.countactive.toString()})"
                            homeFragment.binding.textViewInstalled.text = data.countInstalled
                            // ins3 shows inactive plus initiated. toIntOrNull turns a null or
                            // non-numeric count into 0. Example: "4" and "3" give "7".
                            homeFragment.binding.ins3.text = ((data.countInactive?.toIntOrNull() ?: 0) + (data.countInitiate?.toIntOrNull() ?: 0)).toString()

                            homeFragment.binding.textViewTotalInActive.text = "(${data.countInitiate.toString()})"
                            homeFragment.binding.textViewLocked.text = data.countLock
                            homeFragment.binding.textViewUnlocked.text = data.countUnlock
                            homeFragment.binding.textViewUninstalled.text = data.countUninstalled

                            // mapOf keeps insertion order, so bar index i matches this order. The
                            // keys are distinct, so no entry is overwritten.
                            val categories = mapOf(
                                "Initiate" to (data.countInitiate?.toIntOrNull() ?: 0),
                                "Active" to (data.countactive?.toIntOrNull() ?: 0),
                                "Inactive" to (data.countInactive?.toIntOrNull() ?: 0),
                                "Lock" to (data.countLock?.toIntOrNull() ?: 0),
                                "Unlock" to (data.countUnlock?.toIntOrNull() ?: 0),
                                "Installed" to (data.countInstalled?.toIntOrNull() ?: 0),
                                "Uninstalled" to (data.countUninstalled?.toIntOrNull() ?: 0),
                                "Total" to (data.counttotal?.toIntOrNull() ?: 0)
                            )
                            // entries and labels grow together, so label i names bar i.
                            val entries = ArrayList<BarEntry>()
                            val labels = ArrayList<String>()
                            var index = 0f

                            // index starts at 0 and rises by 1 for each category, giving x values
                            // 0 to 7 for the eight categories.
                            categories.forEach { (key, value) ->
                                entries.add(BarEntry(index, value.toFloat()))
                                labels.add(key.replace("count", ""))  // Clean label
                                index += 1f
                            }

                            // The bar colors come from the library's material color template. Text
                            // drawn above the bars is black at size 12.
                            val dataSet = BarDataSet(entries, "Device Status").apply {
                                colors = ColorTemplate.MATERIAL_COLORS.toList()
                                valueTextColor = Color.BLACK
                                valueTextSize = 12f
                            }

                            // This val shadows the response data inside the let block. From here
                            // on, data means the chart data.
                            val data = BarData(dataSet)

                            homeFragment.binding.barChart.apply {
                                setData(data)
                                xAxis.apply {
                                    // The formatter maps each whole x value to the label at that
                                    // index. Example: x 0 shows Initiate and x 7 shows Total.
                                    valueFormatter = IndexAxisValueFormatter(labels.toTypedArray())

                                    // Labels sit under the bars and are drawn tilted by 45
                                    // degrees.
                                    position = XAxis.XAxisPosition.BOTTOM
                                    granularity = 1f  // One label per category
                                    setDrawGridLines(false)
                                    labelRotationAngle = -45f
                                }
                                // Only the left axis shows its values.
                                axisRight.isEnabled = false
                                description = Description().apply { text = "App Status Summary" }
                                // The bars grow upward over 1000 ms, and invalidate asks for a
                                // redraw with the new data.
                                animateY(1000)
                                invalidate()
                            }


                        }

                    }else{
                        // A false status shows the server message, and the counts and chart keep
                        // their old values.
                        Toast.makeText(
                            homeFragment.requireActivity(),
                            response.message,
                            Toast.LENGTH_SHORT
                        )
                            .show(
                            )
                    }
                }
                result.onFailure {
                    Toast.makeText(
                        homeFragment.requireActivity(),
                        it.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    )
                        .show(
                        )
                }
            }
            8 -> {
                // The sales summary fills four text views when status is true and data is not
                // null.
                val result = value as Result<SaleSummaryResponse>
                result.onSuccess {response->
                    if(response.status){
                        response.data?.let { data->

                            homeFragment.binding.textViewSalesTotal.text = data.emi_device_count.toString()
                            homeFragment.binding.textViewSalesTypeTotal.text = data.total_sales
                            homeFragment.binding.textViewSalesType1Total.text = data.total_finance_values_plus_other_and_int
                            homeFragment.binding.ins4.text = data.total_dp
                        }

                    }else{
                        // A false status shows the server message instead of updating the sales
                        // views.
                        Toast.makeText(
                            homeFragment.requireActivity(),
                            response.message,
                            Toast.LENGTH_SHORT
                        )
                            .show(
                            )
                    }
                }
                result.onFailure {
                    Toast.makeText(
                        homeFragment.requireActivity(),
                        it.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    )
                        .show(
                        )
                }
            }
            9 -> {
                // On a false status this branch does nothing, and only a failed Result shows a
                // toast.
                val result = value as Result<DeviceListResponse>
                result.onSuccess {response->
                    if(response.status){
                        // Each successful response sets a new LinearLayoutManager and adapter,
                        // which replaces the list shown before.
                        response.data?.let { data ->

                            homeFragment.binding.recordsRecyclerView.layoutManager = LinearLayoutManager(homeFragment.requireActivity())
                            // A click casts the item to DeviceItem and opens DeviceDetailsFragment
                            // in frameContainer, the same way the default branch does.
                            val deviceAdapter = RecordAdapter(homeFragment.requireActivity(), data) { item ->
                                AppUtils.replaceFragment(DeviceDetailsFragment(item as DeviceItem), homeFragment.requireActivity().supportFragmentManager, "deviceDetailsFragment", homeFragment.requireActivity().findViewById(R.id.frameContainer))
                            }

                            homeFragment.binding.recordsRecyclerView.adapter = deviceAdapter

                        }

                    }
                }
                result.onFailure {
                    Toast.makeText(
                        homeFragment.requireActivity(),
                        it.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    )
                        .show(
                        )
                }
            }
            10 -> {
                // value must be an Event. A null from getContentIfNotHandled skips the whole block,
                // including error toasts.
                val event = value as Event<*>
                // Only non-null content is handled. The cast below checks only that it is a
                // Result, not what the Result holds.
                event.getContentIfNotHandled()?.let {

                    @Suppress("UNCHECKED_CAST")
                    val result = it as Result<SettingResponse>
                    // The dialog opens only when status is the string "true". Any other status
                    // shows a fixed "Can not load QR !!" toast, not the server message.
                    result.onSuccess { response ->
                        if (response.status == "true") {

                            // pageNumber picks the QR link from the first settings entry: 1 is
                            // new, 2 is old and 3 is new lite. Any other page gets an empty link.
                            val url = when (homeFragment.pageNumber) {
                                1 -> response.data[0].newQrCodeUrl
                                2 -> response.data[0].oldQrCodeUrl
                                3 -> response.data[0].newLiteQrCodeUrl
                                else -> ""
                            }

                            // modelName follows the same pageNumber mapping as url, so each link
                            // is shown with its own model label.
                            val modelName = when (homeFragment.pageNumber) {
                                1 -> "New"
                                2 -> "Old"
                                3 -> "New (Lite)"
                                else -> ""
                            }

                            // showQrCode gets the chosen link and label even when both are empty.
                            AppUtils.showQrCode(homeFragment.requireActivity(), url, modelName)
                        }
                        else {
                            Toast.makeText(
                                homeFragment.requireActivity(),
                                "Can not load QR !!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }.onFailure {

                        // A failed settings request shows the throwable's message or the fallback.
                        Toast.makeText(
                            homeFragment.requireActivity(),
                            it.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            else ->{
                // This default branch serves every caseId other than 0..10, and value must be a
                // DeviceItem.
                val deviceItem = value as DeviceItem
                // The details fragment replaces the content of frameContainer in the host
                // activity, under the same tag used from the device list.
                AppUtils.replaceFragment(
                    DeviceDetailsFragment(deviceItem),
                    homeFragment.requireActivity().supportFragmentManager,
                    "deviceDetailsFragment",
                    homeFragment.requireActivity().findViewById(R.id.frameContainer)
                )
            }
        }
        // Unit satisfies the Any return type, and no branch hands back a result of its own.
        return Unit
    }
}
