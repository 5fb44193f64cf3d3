package com.brivatro.retailer.ui.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import binding.HomeFragmentBinding
import com.bumptech.glide.AppPrefs
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.WalletData
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.ui.CallbackObserverAdapter
import com.brivatro.retailer.ui.ViewModelFactoryProvider
import com.brivatro.retailer.viewmodel.HomeViewModel
import com.brivatro.retailer.viewmodel.ProfileViewModel2
import java.util.Locale

/**
 * When the system recreates this fragment it uses the no-argument constructor, so qrToBeOpen is
 * then null and no QR screen opens automatically. Only a fragment built directly with the argument
 * reaches the "new", "old" or "lite" cases below.
 */
class HomeFragment(private val qrToBeOpen: String? = null) : Fragment() {

    var walletData: WalletData? = null
    lateinit var binding: HomeFragmentBinding
    /**
     * Both view models come from ViewModelFactoryProvider's tags, are scoped to this fragment and
     * are cleared with it.
     */
    private val viewModel by viewModels<HomeViewModel> { ViewModelFactoryProvider(18)() as ViewModelProvider.Factory }
    val walletViewModel: Lazy<ProfileViewModel2> = viewModels { ViewModelFactoryProvider(19)() as ViewModelProvider.Factory }
    /** The support numbers from api/supportList, as received. */
    var language: String? = null
    /** The e-NACH status message from api/RetailerEnachStatus. */
    var userId: String = ""
    @JvmField
    var pageNumber = 1

    fun getViewModel(): HomeViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = HomeFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * These loads run on every resume, not only the first time. When there is no connection they
     * are skipped without any message, and a missing USER_ID is sent as "".
     */
    override fun onResume() {

        super.onResume()

        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // A network that is still connecting is treated as online.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            val userId = AppPrefs.sharedPreferences.getString("USER_ID", "")
            val data = HashMap<String, String>()
            data["userId"] = userId ?: ""
            viewModel.requestMap(data)

            val transactionRequest = WalletTransactionRequest(
                AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "",
                null
            )
            viewModel.submitWalletTransaction(
                transactionRequest
            )

            viewModel.fetchDownPaymentDetails(AppPrefs.sharedPreferences.getString("USER_ID","")?:"")
            walletViewModel.value.fetchWalletData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnLanguage.setOnClickListener(HomeClickListener(this, 18))


        // Always hide the QR shortcut
        binding.llQr.visibility = View.GONE

        // Set card title
        binding.tvEnrolledDeviceTitle.text = "Enrolled Devices"

        binding.ivSupportIcon.setOnClickListener(HomeClickListener(this, 3))

        binding.cvTotalCount.setOnClickListener(HomeClickListener(this, 22))

        binding.cvEnrolledCount.setOnClickListener(HomeClickListener(this, 23))

        binding.cvInactiveCount.setOnClickListener(HomeClickListener(this, 25))

        binding.cvLockedCount.setOnClickListener(HomeClickListener(this, 26))

        binding.cvUnlockedCount.setOnClickListener(HomeClickListener(this, 27))

        binding.cvRemovedCount.setOnClickListener(HomeClickListener(this, 28))

        binding.cvPendingCount.setOnClickListener(HomeClickListener(this, 29))

        binding.btnLiteQR.setOnClickListener(HomeMenuClickListener(this, 0))

        binding.llPendingKey.setOnClickListener(HomeMenuClickListener(this, 1))

        binding.btnNewQR.setOnClickListener(HomeMenuClickListener(this, 2))

        binding.btnOldQR.setOnClickListener(HomeMenuClickListener(this, 3))

        binding.ivLogout.setOnClickListener(HomeMenuClickListener(this, 4))

        binding.ivRefresh.setOnClickListener(HomeClickListener(this, 0))

        binding.btnMenu.setOnClickListener(HomeClickListener(this, 1))

        binding.btnAddCustomer.setOnClickListener(HomeClickListener(this, 2))

        binding.ivNotification.setOnClickListener(HomeClickListener(this, 4))

        binding.transactionsTab.setOnClickListener(HomeClickListener(this, 5))

        binding.devicesTab.setOnClickListener(HomeClickListener(this, 6))

        binding.walletAmount.setOnClickListener(HomeClickListener(this, 7))

        binding.userNameShown.text = AppPrefs.sharedPreferences.getString("COMPANY_NAME", "") ?: ""

        binding.btnRecentActivations.setOnClickListener(HomeClickListener(this, 20))

        binding.enachIcon.setOnClickListener(HomeClickListener(this, 8))

        binding.deviceList.setOnClickListener(HomeClickListener(this, 9))

        binding.transactionHistory.setOnClickListener(HomeClickListener(this, 10))

        binding.retailerForm.setOnClickListener(HomeClickListener(this, 11))

        binding.transferPointForm.setOnClickListener(HomeClickListener(this, 13))

        binding.retailerList.setOnClickListener(HomeClickListener(this, 14))

        binding.profile.setOnClickListener(HomeClickListener(this, 15))

        binding.mpin.setOnClickListener(HomeClickListener(this, 16))

        binding.help.setOnClickListener(HomeClickListener(this, 17))

        binding.saleSummary.setOnClickListener(HomeClickListener(this, 19))

        binding.tvAddTv.setOnClickListener(HomeClickListener(this, 21))

        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // These loads run once per view creation, while the wallet and profile loads in onResume
        // repeat on each resume.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {

            viewModel.getDeviceList(
                DeviceListRequest(
                    AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "",
                    "",
                    ""
                )
            )


            val userId = AppPrefs.sharedPreferences.getString("USER_ID", "")

            viewModel.getByString(userId ?: "")
            val data = HashMap<String, String>()
            data["type"] = "2"

            viewModel.getMapToTarget(data)

        }

        // Open the requested QR screen right away
        Log.d("QR", "qrToBeOpen = $qrToBeOpen")
        // This must stay after the click listeners are set, because performClick runs whatever
        // listener is attached at that moment. All three cases open the install-QR dialog, and any
        // other value, including null, opens nothing.
        when (qrToBeOpen) {
            "new" -> binding.btnNewQR.performClick()
            "old" -> binding.btnOldQR.performClick()
            "lite" -> binding.btnLiteQR.performClick()
        }


        viewModel.loading.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 0), 0))
        walletViewModel.value.result.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 1), 1))
        viewModel.profile.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 2), 2))
        viewModel.enachStatus.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 3), 3))
        viewModel.bannerResult.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 4), 4))
        viewModel.requestMapResult.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 6), 6))
        viewModel.deviceStaticCount.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 7), 7))
        viewModel.saleSummaryResult.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 8), 8))
        viewModel.deviceListResult.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 9), 9))
        viewModel.settings.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 10), 10))


    }


    /**
     * The language dialog calls this with "en" or "bn". It changes the process default locale and
     * this fragment's resources, so already displayed text keeps its old language until it is
     * inflated again.
     */
    fun setAppLanguage(language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val config = resources.configuration
        config.setLocale(locale)

        resources.updateConfiguration(config, resources.displayMetrics)

        // Store language in SharedPreferences
        val sharedPref = requireContext().getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // The choice is saved under "My_Lang" in the "Settings" file, separate from AppPrefs, so
        // the logout clear leaves it in place.
        sharedPref.edit().putString("My_Lang", language).apply()
    }

}