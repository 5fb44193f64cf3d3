package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import binding.HomeFragmentBinding
import com.bumptech.glide.AppPrefs
import com.bumptech.glide.AppUtils
import com.brivatro.retailer.ApplicationClass
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.WalletData
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.ui.activity.AddRetailerActivity
import com.brivatro.retailer.ui.activity.LoginActivity
import com.brivatro.retailer.ui.activity.QrActivity
import com.brivatro.retailer.ui.activity.RetailerListActivity
import com.brivatro.retailer.ui.adapter.RecentActivationHomeAdapter
import com.brivatro.retailer.utils.AppPreferences
import com.brivatro.retailer.utils.NetworkResult
import com.brivatro.retailer.utils.SharedPreferencesUtils
import com.brivatro.retailer.viewmodel.HomeViewModel
import com.brivatro.retailer.viewmodel.ProfileViewModel
import com.google.android.material.snackbar.Snackbar
import com.ht_locker.retailer.R
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * When the system recreates this fragment it uses the no-argument constructor, so qrToBeOpen is
 * then null and no QR screen opens automatically. Only a fragment built directly with the argument
 * reaches the "new", "old" or "lite" cases below.
 */
class HomeFragment(private val qrToBeOpen: String? = null) : Fragment() {

    lateinit var walletData: WalletData
    private lateinit var binding: HomeFragmentBinding
    private var selectedField: String? = null
    /**
     * NewInstanceFactory needs a no-argument constructor for each view model. Both view models are
     * scoped to this fragment and are cleared with it.
     */
    private val viewModel by viewModels<HomeViewModel> { ViewModelProvider.NewInstanceFactory() }
    private val walletViewModel: ProfileViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }
    private var userId: String = ""
    var pageNumber = 1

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
            walletViewModel.fetchWalletPoint()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnLanguage.setOnClickListener {

            setAppLanguage("hi")


        }

        // These counts are read once, when the view is created. The totalDetailDevice observer
        // writes fresh values to the same keys, but the click checks below keep using these
        // snapshots until the view is created again.
        val oldDeviceCount = AppPrefs.sharedPreferences.getString("OLDDEVICE", "") ?: ""
        val newDeviceCount = AppPrefs.sharedPreferences.getString("NEWDEVICE", "") ?: ""
        val enachCount = AppPrefs.sharedPreferences.getString("ENACH", "") ?: ""

        // Always hide the QR shortcut
        binding.llQr.visibility = View.GONE

        // Set card title
        binding.tvEnrolledDeviceTitle.text = "Enrolled Devices"

        binding.ivSupportIcon.setOnClickListener {
            val dialog = Dialog(requireContext())
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_support_numbers, null)

            dialog.setContentView(view)

            val container = view.findViewById<LinearLayout>(R.id.supportNumbersContainer)
            val icons = listOf(
                R.drawable.baseline_dialer_sip_24,
                R.drawable.baseline_dialer_sip_24,
                R.drawable.baseline_dialer_sip_24,
                R.drawable.baseline_dialer_sip_24,
                R.drawable.baseline_dialer_sip_24,
                R.drawable.baseline_dialer_sip_24
            )

            // Add support numbers to container
            AppPrefs.sharedPreferences.getString("FIELDS", "")?.split(",")?.forEachIndexed { index, number ->
                val trimmedNumber = number.trim()
                if (trimmedNumber.isNotEmpty()) {
                    val fieldView = layoutInflater.inflate(R.layout.item_draggable_field, container, false)
                    fieldView.findViewById<TextView>(R.id.tvNumber).text = trimmedNumber
                    // From the seventh entry on, index 6 and beyond, getOrElse falls back to the
                    // first icon instead of throwing.
                    fieldView.findViewById<ImageView>(R.id.iconDragHandle).setImageResource(icons.getOrElse(index) { icons[0] })

                    // Set click listener to dial number
                    fieldView.setOnClickListener {
                        val callIntent = Intent(Intent.ACTION_DIAL).apply {
                            // ACTION_DIAL only fills in the dialer, so no call permission is
                            // needed. The user still has to press call.
                            data = Uri.parse("tel:$trimmedNumber")
                        }
                        startActivity(callIntent)
                        dialog.dismiss()
                    }

                    container.addView(fieldView)
                }
            }

            // The window is sized after show(). For example, a display 1080 px wide gives a dialog
            // (1080 * 0.9).toInt() = 972 px wide, with height following the content.
            dialog.show()

            // Make dialog width 90% of screen
            val window = dialog.window
            val size = Point()
            requireActivity().windowManager.defaultDisplay.getSize(size)
            window?.setLayout((size.x * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        binding.tvTotalCount.setOnClickListener {
        }

        binding.llAllUser.setOnClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_allUserFragment)
        }

        binding.cvEnrolledCount.setOnClickListener {
        }

        binding.cvTotalCount.setOnClickListener {
        }

        binding.cvInactiveCount.setOnClickListener {
        }

        binding.cvLockedCount.setOnClickListener {
        }

        binding.cvUnlockedCount.setOnClickListener {
        }

        binding.cvRemovedCount.setOnClickListener {
        }

        binding.cvPendingCount.setOnClickListener {
        }

        binding.btnLiteQR.setOnClickListener {
            val i = Intent(requireActivity(), QrActivity::class.java)
            startActivity(i)
        }

        binding.llPendingKey.setOnClickListener {

            // userType "B" leads to the retailer pending list, and every other value leads to the
            // general pending list.
            if (AppUtils.userType=="B"){
                findNavController().navigate(R.id.action_homeFragment_to_retailerPendingListFragment)
            }else{
                findNavController().navigate(R.id.action_homeFragment_to_pendingListFragment)
            }

        }

        binding.btnNewQR.setOnClickListener {
            val i = Intent(requireActivity(), QrActivity::class.java)
            startActivity(i)
        }

        binding.btnOldQR.setOnClickListener {
            val i = Intent(requireActivity(), QrActivity::class.java)
            startActivity(i)
        }

        binding.btnAddEnach.setOnClickListener {
            // An empty string, meaning the key was never written, does not equal "0", so the toast
            // is skipped and the click does nothing more.
            if (enachCount == "0") {
                Toast.makeText(requireContext(), "Enroll first device", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
        }

        binding.ivLogout.setOnClickListener {
            val i = Intent(requireActivity(), LoginActivity::class.java)
            // All stored preferences are cleared, including USER_ID and the cached counts.
            // finish() then removes this screen, so Back cannot return to it.
            AppPrefs.sharedPreferences.edit().clear().apply()
            startActivity(i)
            requireActivity().finish()
        }

        binding.ivRefresh.setOnClickListener {

            // Navigating to itself rebuilds the view, which reruns onViewCreated with its one-time
            // loads and re-reads the cached counts.
            findNavController().navigate(R.id.action_homeFragment_to_homeFragment)
        }

        binding.btnMenu.setOnClickListener {
            requireActivity().findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
        }

        binding.btnAddCustomer.setOnClickListener {
        }

        binding.ivNotification.setOnClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_notificationFragment)
        }

        binding.btnAddDeviceNew.setOnClickListener {
            // The same rule as the eNACH check applies: only a stored "0" shows the toast.
            if (newDeviceCount == "0") {
                Toast.makeText(requireContext(), "Enroll first device", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
        }

        binding.btnAddDeviceOld.setOnClickListener {
            if (oldDeviceCount == "0") {
                Toast.makeText(requireContext(), "Enroll first device", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
        }

        binding.userNameShown.text = AppPrefs.sharedPreferences.getString("COMPANY_NAME", "") ?: ""

        binding.btnSalesSummary.setOnClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_HomeSalesFragment)
        }

        binding.btnRecentActivations.setOnClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_billingActivationReportFragment)
        }

        binding.llLicenseKey.setOnClickListener {
        }

        binding.ivEnachIcon.setOnClickListener {
            // The progress card is hidden again only by the totalDetailDevice observer, on Success
            // or on Error.
            binding.progressCard.visibility = View.VISIBLE

            val connectivityManager =
                requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                val userId = AppPrefs.sharedPreferences.getString("USER_ID", "")

                userId?.let {
                    lifecycleScope.launch {
                        viewModel.userIdBasedDevices(
                            userId,
                        )
                    }
                }

            }
        }

        binding.deviceList.setOnClickListener {
        }

        binding.transactionHistory.setOnClickListener {

            findNavController().navigate(R.id.action_homeFragment_to_transactionHistoryFragment)
        }

        binding.retailerForm.setOnClickListener {
            val intent = Intent(requireActivity(), AddRetailerActivity::class.java)
            intent.putExtra("type", "1")
            intent.putExtra("mode", "add")
            intent.putExtra("organizationData", "")
            startActivity(intent)

        }

        binding.transferPointForm.setOnClickListener {
        }

        binding.retailerList.setOnClickListener {

            val intent = Intent(requireActivity(), RetailerListActivity::class.java)
            startActivity(intent)
        }

        binding.profile.setOnClickListener {

            findNavController().navigate(R.id.action_homeFragment_to_profileFragment)
        }

        binding.mpin.setOnClickListener {

            findNavController().navigate(R.id.action_homeFragment_to_mPinFragment)
        }

        binding.help.setOnClickListener {

            findNavController().navigate(R.id.action_homeFragment_to_helpFragment)
        }

        binding.saleSummary.setOnClickListener {

            findNavController().navigate(R.id.action_homeFragment_to_HomeSalesFragment)
        }

        binding.tvRecentActivation.setOnClickListener {
            // This passes id "-1", whereas btnRecentActivations opens the same destination without
            // arguments.
            findNavController().navigate(R.id.action_homeFragment_to_billingActivationReportFragment, Bundle().apply {
                putString("id", "-1")
            })
        }

        binding.tvAddTv.setOnClickListener {
        }

        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // These loads run once per view creation, while the wallet and profile loads in onResume
        // repeat on each resume.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {

            viewModel.progressStatus(
                DeviceListRequest(
                    AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "",
                    "",
                    ""
                )
            )


            val userId = AppPrefs.sharedPreferences.getString("USER_ID", "")

            viewModel.totalLicensesCounts(userId ?: "")
            val data = HashMap<String, String>()
            data["type"] = "2"

            viewModel.requestMapToFetchPendingKey(data)

        }

        // Open the requested QR screen right away
        Log.d("QR", "qrToBeOpen = $qrToBeOpen")
        // This must stay after the click listeners are set, because performClick runs whatever
        // listener is attached at that moment. All three cases open QrActivity, and any other
        // value, including null, opens nothing.
        when (qrToBeOpen) {
            "new" -> binding.btnNewQR.performClick()
            "old" -> binding.btnOldQR.performClick()
            "lite" -> binding.btnLiteQR.performClick()
        }


        // The pending-key row is hidden while loading and shown again on both success and error,
        // so an error still leaves it tappable.
        viewModel.pendingKey.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    binding.llPendingKey.visibility = View.VISIBLE
                }

                is NetworkResult.Error -> {
                    binding.llPendingKey.visibility = View.VISIBLE
                    Toast.makeText(requireContext(), result.message, Toast.LENGTH_LONG).show()
                }

                is NetworkResult.Loading -> {
                    binding.llPendingKey.visibility = View.GONE
                }

                else -> {}
            }
        }


        viewModel.liveDataOnTotalPendingHome.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    binding.tvPendingCount.text = result.data.pending.toString()
                }

                is NetworkResult.Error -> {

                }

                is NetworkResult.Loading -> {

                }

                else -> {}
            }
        }

        viewModel.recentActivationList.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    binding.recyclerRecentActivations.apply {
                        // Each success replaces both the layout manager and the adapter, so the
                        // list is rebuilt from result.data.result.
                        layoutManager= LinearLayoutManager(requireContext())
                        adapter=
                            RecentActivationHomeAdapter(requireContext(),result.data.result)
                    }
                }

                else -> {}
            }
        }


        viewModel.saledEmi.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    val it = result.data
                    // The totals are kept as strings in SharedPreferencesUtils, while the view
                    // shows the down payment and sales prefixed with "₹ ".
                    SharedPreferencesUtils.totalDownPayment = it.result.down_payment.toString()
                    SharedPreferencesUtils.totalEmi = it.result.total_orders.toString()
                    SharedPreferencesUtils.totalSales = it.result.total_sales.toString()
                    binding.tvTotalDownPayment.text = "₹ "+it.result.down_payment.toString()
                    binding.tvEmiCount.text = it.result.total_orders.toString()
                    // Only the sales total goes through decimalFormat, while the down payment is
                    // shown as received.
                    binding.tvSale.text = "₹ "+ApplicationClass.decimalFormat(it.result.total_sales.toString())
                }

                else -> {}
            }
        }


        viewModel.totalCounts.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    binding.tvInactiveCount.text = result.data.inactive.toString()
                    // The inactive count is also stored under the key "inActive", which is
                    // separate from the keys the device observer writes.
                    AppPrefs.sharedPreferences.edit().putString("inActive",result.data.inactive.toString()).apply()
                }

                else -> {}
            }
        }


        viewModel.liveDataOnProfile.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    // This replaces the COMPANY_NAME text set earlier once the profile loads.
                    binding.userNameShown.text =
                        NetworkResult.Success(result.data).data!!.companyName
                }

                is NetworkResult.Error -> {
                    Toast.makeText(requireContext(), result.message, Toast.LENGTH_LONG).show()
                }

                is NetworkResult.Loading -> {

                }

                else -> {}
            }
        }


        viewModel.totalDetailDevice.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    val it = result.data
                    binding.progressCard.visibility = View.GONE
                    // These three keys are the ones read into the oldDeviceCount, newDeviceCount
                    // and enachCount snapshots. ENACH stores new_device_man_count.
                    AppPrefs.sharedPreferences.edit().putString("OLDDEVICE",it.result.old_device_count.toString()).apply()
                    AppPrefs.sharedPreferences.edit().putString("NEWDEVICE",it.result.new_device_count.toString()).apply()
                    AppPrefs.sharedPreferences.edit().putString("ENACH",it.result.new_device_man_count.toString()).apply()

                    binding.tvTotalCount.text = it.result.total_device.toString()
                    binding.tvEnrolledCount.text = it.result.enrolled_device.toString()
                    binding.tvRemovedCount.text = it.result.removed_device.toString()
                    binding.tvLockedCount.text = it.result.locked_device.toString()
                    binding.tvUnlockedCount.text = it.result.unlocked_device.toString()
                    binding.tvActiveUsers.text = it.result.active_device.toString()
                }

                is NetworkResult.Error -> {
                    binding.progressCard.visibility = View.GONE
                }

                else -> {}
            }
        }


        viewModel.deviceListResponse.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    // The count is stored as an Int under the enum constant's name. Reading it
                    // back requires getInt with that same key.
                    AppPrefs.sharedPreferences.edit().putInt(AppPreferences.ENROLLED_DEVICES.name, result.data.count).apply()
                }

                is NetworkResult.Error -> {
                    // view here is the onViewCreated parameter, so the Snackbar attaches to this
                    // fragment's root.
                    view.let { Snackbar.make(it, result.message, Snackbar.LENGTH_LONG).show()
                    }
                }

                else -> {}
            }
        }


        viewModel.liveDataBindUserId.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Success -> {

                    // The button is made clickable again on both success and error. On Loading its
                    // state is left unchanged.
                    binding.tvAddTv.isClickable = true

                    val bundle = Bundle().apply {
                        // This userId is the property, which stays "" in this class. The userId
                        // values read in onResume, onViewCreated and the eNACH click are locals
                        // that shadow it.
                        putString("fromType", userId)
                        putString("fieldDevice", selectedField)
                    }

                    findNavController().navigate(R.id.fromHomeToBindFragment, bundle)
                }

                is NetworkResult.Error -> {
                    binding.tvAddTv.isClickable = true
                    view.let { Snackbar.make(it, result.message, Snackbar.LENGTH_LONG).show()
                    }
                }

                is NetworkResult.Loading -> {

                }

                else -> {}
            }
        }

        viewModel.transactionHistoryList.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    // walletData is assigned only from a first-page result. Reading it before such
                    // a result arrives throws UninitializedPropertyAccessException.
                    if (pageNumber == 1) {
                        walletData = result.data.result
                    }
                }

                else -> {}
            }
        }

        // Observe wallet balance
        walletViewModel.walletPoint.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    binding.tvWalletCount.text = result.data.toString()
                }

                else -> {}
            }
        }


    }


    /**
     * In the shown code only the language button calls this, always with "hi". It changes the
     * process default locale and this fragment's resources, so already displayed text keeps its
     * old language until it is inflated again.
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
