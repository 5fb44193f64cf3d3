/*
 * Builds the retailer home screen: it wires every card, button and tab to click handlers, issues
 * network requests through two view models, and observes their LiveData results, routing each to a
 * HomeResponseHandler by index. Requests are sent only while a network is connected or connecting;
 * wallet balance, device counts, e-NACH status and the support list reload on every resume, while
 * the device list, profile and banner load once per view creation. The binding must exist before
 * onViewCreated runs, and the QR auto-open must follow the listener setup because it works by
 * clicking those buttons. supportNumbers is shared state read by the support dialog.
 */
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
import com.ht_locker.retailer.databinding.HomeFragmentBinding
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.ui.CallbackObserverAdapter
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.WalletData
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.ui.RetailerFormActivity
import com.brivatro.retailer.ui.RetailerTableActivity
import com.brivatro.retailer.ui.ViewModelFactoryProvider
import com.brivatro.retailer.viewmodel.HomeViewModel
import com.brivatro.retailer.viewmodel.CustomerSupportViewModel
import com.google.android.material.snackbar.Snackbar
import com.ht_locker.retailer.R
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * qrToBeOpen selects a QR screen to open once the view is ready: "new", "old" and "lite" click the
 * matching button, while null or any other value opens nothing.
 */
class HomeFragment(private var qrToBeOpen: String? = null) : Fragment() {

    /**
     * Not assigned in this class; reading it before some other code sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var walletData: WalletData
    /**
     * Assigned in onCreateView and used by onViewCreated and every click listener, so it is only
     * valid once the view has been created.
     */
    lateinit var binding: HomeFragmentBinding
    private var selectedField: String? = null
    /**
     * Gives the delegated property's JVM getter a different name, because its default name would
     * clash with the public getViewModel() below.
     */
    @get:JvmName("homeViewModel")
    private val viewModel by viewModels<HomeViewModel> { ViewModelFactoryProvider(18)() as ViewModelProvider.Factory }
    val walletViewModel: CustomerSupportViewModel by viewModels { ViewModelFactoryProvider(19)() as ViewModelProvider.Factory }
    /**
     * Not read in this class; onResume, onViewCreated and the e-NACH listener each declare a local
     * userId read from USER_ID, which shadows this field.
     */
    var userId: String = ""
    /** The support numbers from api/supportList, as received. */
    var supportNumbers: String? = null
    @JvmField
    var pageNumber = 1

    /**
     * Public accessor for the private homeViewModel, so code that holds this fragment can reach
     * it.
     */
    fun getViewModel(): HomeViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = HomeFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {

        super.onResume()

        // activeNetworkInfo is null when there is no network, so offline resumes send nothing and
        // the screen keeps whatever values it already shows.
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            val userId = AppPrefs.sharedPreferences.getString("USER_ID", "")
            val data = HashMap<String, String>()
            // A missing USER_ID becomes an empty string, so the request is still sent, just with
            // an empty userId.
            data["userId"] = userId ?: ""
            viewModel.getWalletBalances(data)

            val transactionRequest = WalletTransactionRequest(
                AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "",
                null
            )
            viewModel.getDeviceStaticCount(
                transactionRequest
            )

            viewModel.getEnachStatus(AppPrefs.sharedPreferences.getString("USER_ID","")?:"")
            // Its result arrives through walletViewModel.result, which HomeResponseHandler index 1
            // observes.
            walletViewModel.fetchSupportList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnLanguage.setOnClickListener {

            HomeClickListener(this, 18).onClick(it)


        }

        // These counts are read once, when the view is created, and captured by the add-device and
        // e-NACH listeners. A prefs change made later is not seen until the view is created again.
        // Only the exact string "0" shows the toast; a missing key reads as "".
        val oldDeviceCount = AppPrefs.sharedPreferences.getString("OLDDEVICE", "") ?: ""
        val newDeviceCount = AppPrefs.sharedPreferences.getString("NEWDEVICE", "") ?: ""
        val enachCount = AppPrefs.sharedPreferences.getString("ENACH", "") ?: ""

        // Always hide the QR shortcut
        binding.llQr.visibility = View.GONE

        // Set card title
        binding.tvEnrolledDeviceTitle.text = "Enrolled Devices"

        binding.ivSupportIcon.setOnClickListener {
            // A new dialog is built on every tap, so rows from an earlier tap never pile up in the
            // container.
            val dialog = Dialog(requireContext())
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_support_numbers, null)

            dialog.setContentView(view)

            val container = view.findViewById<LinearLayout>(R.id.supportNumbersContainer)
            // All six entries are the same drawable; getOrElse falls back to icons[0] from index 6
            // onward.
            val icons = listOf(
                R.drawable.baseline_dialer_sip_24,
                R.drawable.baseline_dialer_sip_24,
                R.drawable.baseline_dialer_sip_24,
                R.drawable.baseline_dialer_sip_24,
                R.drawable.baseline_dialer_sip_24,
                R.drawable.baseline_dialer_sip_24
            )

            // Add support numbers to container
            supportNumbers?.trim('"')?.split(",")?.forEachIndexed { index, number ->
                val trimmedNumber = number.trim()
                // Example: supportNumbers "\"111, 222,\"" loses its outer quotes, giving "111,
                // 222,", which splits into "111", " 222" and "". That yields two rows, and the
                // empty entry is skipped. The index still counts the skipped entries.
                if (trimmedNumber.isNotEmpty()) {
                    // Inflating against the container gives the row that container's layout
                    // params, and false defers attaching it until addView below.
                    val fieldView = layoutInflater.inflate(R.layout.item_draggable_field, container, false)
                    fieldView.findViewById<TextView>(R.id.tvNumber).text = trimmedNumber
                    fieldView.findViewById<ImageView>(R.id.iconDragHandle).setImageResource(icons.getOrElse(index) { icons[0] })

                    // Set click listener to dial number
                    fieldView.setOnClickListener {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call, so no call permission is needed.
                        val callIntent = Intent(Intent.ACTION_DIAL).apply {
                            data = Uri.parse("tel:$trimmedNumber")
                        }
                        startActivity(callIntent)
                        dialog.dismiss()
                    }

                    container.addView(fieldView)
                }
            }

            dialog.show()

            // Make dialog width 90% of screen
            val window = dialog.window
            // Example: a display 1080 px wide gives a dialog width of (1080 * 0.9).toInt() = 972
            // px, with the height wrapping its content.
            val size = Point()
            requireActivity().windowManager.defaultDisplay.getSize(size)
            window?.setLayout((size.x * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        binding.tvTotalCount.setOnClickListener {
        }

        binding.llAllUser.setOnClickListener {
            HomeClickListener(this, 22).onClick(it)
        }

        binding.cvEnrolledCount.setOnClickListener {
            HomeClickListener(this, 23).onClick(it)
        }

        binding.cvTotalCount.setOnClickListener {
            HomeClickListener(this, 22).onClick(it)
        }

        binding.cvInactiveCount.setOnClickListener {
            HomeClickListener(this, 25).onClick(it)
        }

        binding.cvLockedCount.setOnClickListener {
            HomeClickListener(this, 26).onClick(it)
        }

        binding.cvUnlockedCount.setOnClickListener {
            HomeClickListener(this, 27).onClick(it)
        }

        binding.cvRemovedCount.setOnClickListener {
            HomeClickListener(this, 28).onClick(it)
        }

        binding.cvPendingCount.setOnClickListener {
            HomeClickListener(this, 29).onClick(it)
        }

        binding.btnLiteQR.setOnClickListener {
            HomeMenuClickListener(this, 0).onClick(it)
        }

        binding.llPendingKey.setOnClickListener {

            // The pending list is the devices still at "initiate".
            HomeMenuClickListener(this, 1).onClick(it)

        }

        binding.btnNewQR.setOnClickListener {
            HomeMenuClickListener(this, 2).onClick(it)
        }

        binding.btnOldQR.setOnClickListener {
            HomeMenuClickListener(this, 3).onClick(it)
        }

        binding.btnAddEnach.setOnClickListener {
            if (enachCount == "0") {
                Toast.makeText(requireContext(), "Enroll first device", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
        }

        binding.ivLogout.setOnClickListener {
            HomeMenuClickListener(this, 4).onClick(it)
        }

        binding.ivRefresh.setOnClickListener {

            // A fresh Home in its place runs every load of the screen again and re-reads the
            // cached counts.
            AppUtils.replaceFragment(HomeFragment(), parentFragmentManager, "homeFragment", requireActivity().findViewById(R.id.frameContainer))
        }

        binding.btnMenu.setOnClickListener {
            // This needs a DrawerLayout with id drawerLayout in the host activity; if there is
            // none, the lookup yields null and openDrawer throws.
            requireActivity().findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
        }

        binding.btnAddCustomer.setOnClickListener {
            HomeClickListener(this, 2).onClick(it)
        }

        binding.ivNotification.setOnClickListener {
            HomeClickListener(this, 4).onClick(it)
        }

        binding.btnAddDeviceNew.setOnClickListener {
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

        // The company name cached in prefs, or blank if it is missing.
        binding.userNameShown.text = AppPrefs.sharedPreferences.getString("COMPANY_NAME", "") ?: ""

        binding.btnSalesSummary.setOnClickListener {
            HomeClickListener(this, 19).onClick(it)
        }

        binding.btnRecentActivations.setOnClickListener {
            HomeClickListener(this, 20).onClick(it)
        }

        binding.llLicenseKey.setOnClickListener {
            HomeClickListener(this, 7).onClick(it)
        }

        binding.enachIcon.setOnClickListener {
            // Shows the e-NACH status known now, then asks the server for it again.
            HomeClickListener(this, 8).onClick(it)

            val connectivityManager =
                requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                val userId = AppPrefs.sharedPreferences.getString("USER_ID", "")

                userId?.let {
                    // The coroutine runs in the fragment's lifecycleScope, so it is cancelled if
                    // the fragment is destroyed before refreshEnachStatus returns.
                    lifecycleScope.launch {
                        viewModel.refreshEnachStatus(
                            userId,
                        )
                    }
                }

            }
        }

        binding.deviceList.setOnClickListener {
            HomeClickListener(this, 9).onClick(it)
        }

        binding.transactionHistory.setOnClickListener {

            HomeClickListener(this, 10).onClick(it)
        }

        binding.retailerForm.setOnClickListener {
            // Opens the retailer form in add mode with type "1" and an empty organizationData
            // extra.
            val intent = Intent(requireActivity(), RetailerFormActivity::class.java)
            intent.putExtra("type", "1")
            intent.putExtra("mode", "add")
            intent.putExtra("organizationData", "")
            startActivity(intent)

        }

        binding.transferPointForm.setOnClickListener {
            HomeClickListener(this, 13).onClick(it)
        }

        binding.retailerList.setOnClickListener {

            val intent = Intent(requireActivity(), RetailerTableActivity::class.java)
            startActivity(intent)
        }

        binding.profile.setOnClickListener {

            HomeClickListener(this, 15).onClick(it)
        }

        binding.mpin.setOnClickListener {

            HomeClickListener(this, 16).onClick(it)
        }

        binding.help.setOnClickListener {

            HomeClickListener(this, 17).onClick(it)
        }

        binding.saleSummary.setOnClickListener {

            HomeClickListener(this, 19).onClick(it)
        }

        binding.tvRecentActivation.setOnClickListener {
            // The same list as btnRecentActivations.
            HomeClickListener(this, 20).onClick(it)
        }

        binding.tvAddTv.setOnClickListener {
            HomeClickListener(this, 21).onClick(it)
        }

        // These pass listener instances directly instead of wrapping them in lambdas; the click
        // still goes to HomeClickListener.onClick.
        binding.bottomContainer.setOnClickListener(HomeClickListener(this, 3))
        binding.transactionsTab.setOnClickListener(HomeClickListener(this, 5))
        binding.devicesTab.setOnClickListener(HomeClickListener(this, 6))

        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // These three loads run only when the view is created, unlike the four in onResume, so a
        // plain resume does not refetch them.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {

            viewModel.getDeviceList(
                DeviceListRequest(
                    AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "",
                    "",
                    ""
                )
            )


            val userId = AppPrefs.sharedPreferences.getString("USER_ID", "")

            viewModel.getProfile(userId ?: "")
            val data = HashMap<String, String>()
            // The banner request is sent with type "2".
            data["type"] = "2"

            viewModel.getBanner(data)

        }

        // Open the requested QR screen right away
        Log.d("QR", "qrToBeOpen = $qrToBeOpen")
        // performClick fires the listeners registered above, so this block must stay after them; a
        // view created again finds qrToBeOpen null and opens nothing.
        when (qrToBeOpen) {
            "new" -> binding.btnNewQR.performClick()
            "old" -> binding.btnOldQR.performClick()
            "lite" -> binding.btnLiteQR.performClick()
        }
        // Opened once: a view created again, as back from another screen, opens nothing.
        qrToBeOpen = null


        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed. LiveData still delivers the latest value once the view is active, so results
        // of requests sent above are not lost. Each handler gets the same index as its adapter.
        viewModel.loading.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 0), 0))
        walletViewModel.result.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 1), 1))
        viewModel.profile.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 2), 2))
        viewModel.enachStatus.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 3), 3))
        viewModel.bannerResult.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 4), 4))
        viewModel.walletBalanceResult.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 6), 6))
        viewModel.deviceStaticCount.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 7), 7))
        viewModel.saleSummaryResult.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 8), 8))
        viewModel.deviceListResult.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 9), 9))
        viewModel.settings.observe(viewLifecycleOwner, CallbackObserverAdapter(HomeResponseHandler(this, 10), 10))


    }


    /**
     * Example: setAppLanguage("hi") makes Locale("hi") the default and updates this fragment's
     * resources. Views that are already inflated keep their text until they are inflated again.
     */
    fun setAppLanguage(language: String) {
        val locale = Locale(language)
        // This changes the JVM-wide default locale, which affects locale-sensitive formatting
        // across the whole app, not just this screen.
        Locale.setDefault(locale)

        val config = resources.configuration
        config.setLocale(locale)

        resources.updateConfiguration(config, resources.displayMetrics)

        // Store language in SharedPreferences
        val sharedPref = requireContext().getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // apply() writes asynchronously under file "Settings", key "My_Lang", so a read straight
        // afterwards in the same process still sees the new value through the in-memory prefs.
        sharedPref.edit().putString("My_Lang", language).apply()
    }

}
