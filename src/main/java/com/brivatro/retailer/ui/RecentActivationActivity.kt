/*
 * Shows the signed-in retailer's devices. On every create, HomeViewModel's device list is
 * requested with the stored USER_ID. The loading flag and the list reach
 * RecentActivationResultHandler 0 and 1. openDevice replaces the contents of frameContainer with a
 * DeviceDetailsFragment for the chosen item.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.viewmodel.HomeViewModel
import com.ht_locker.retailer.R
import com.ht_locker.retailer.databinding.ActivityRecentActivationBinding

/** The retailer's enrolled devices; a card opens the device, the call button dials the customer. */
class RecentActivationActivity : AppCompatActivity() {

    lateinit var binding: ActivityRecentActivationBinding

    /**
     * The factory comes from ViewModelFactoryProvider with selector 18 and is cast to
     * ViewModelProvider.Factory; that cast throws at first use if the provider returns any other
     * type.
     */
    val viewModel = ViewModelLazy(
        HomeViewModel::class,
        RecentActivationViewModelStoreProducer(this),
        { ViewModelFactoryProvider(18)() as ViewModelProvider.Factory },
        RecentActivationViewModelExtrasProducer(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_recent_activation, null, false)
        binding = ActivityRecentActivationBinding(
            view as FrameLayout,
            AppUtils.findChildView(view, R.id.recyclerView) as RecyclerView,
            AppUtils.findChildView(view, R.id.ivBack) as ImageView
        )
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { onBackPressed() }

        viewModel.value.loading.observe(this, CallbackObserverAdapter(RecentActivationResultHandler(this, 0), 0))
        viewModel.value.deviceListResult.observe(this, CallbackObserverAdapter(RecentActivationResultHandler(this, 1), 0))
        // Requested on every create, including after rotation; a missing USER_ID is sent as an
        // empty string, alongside two empty fields.
        viewModel.value.getDeviceList(DeviceListRequest(AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "", "", ""))
    }

    /** A card's click: the device's details open over the list. */
    fun openDevice(item: Any?): Any? {
        // The item must be a DeviceItem, or the cast throws, and null throws as well.
        // frameContainer is looked up by id here, not held in the binding. The return is always
        // Unit.
        AppUtils.replaceFragment(DeviceDetailsFragment(item as DeviceItem), supportFragmentManager, "deviceDetailsFragment", findViewById(R.id.frameContainer))
        return Unit
    }
}
