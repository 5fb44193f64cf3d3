/*
 * Shows a device list loaded through DeviceListViewModel and fetches it again whenever the user
 * changes a filter, a date range or the sort switch. The filter fields statusFilter, lockFilter,
 * enachFilter, startDate and endDate are shared state. The initialFilter argument, the bottom
 * sheet, the radio group and the date pickers write them, and every fetch reads them into a new
 * DeviceListRequest. onCreateView must run first, because it builds binding from views it looks
 * up. onViewCreated then seeds the filters, fetches once if a network is reported, sets
 * dateFormat, wires the listeners and observes the view model's loading, deviceList and
 * commandResult data.
 */
package com.brivatro.retailer.ui.fragment

import app.adapter.DeviceListAdapter
import android.app.DatePickerDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.ui.ViewModelFactoryProvider
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.ui.CallbackObserverAdapter
import com.brivatro.retailer.ui.CheckedChangeListener
import com.brivatro.retailer.viewmodel.DeviceListViewModel
import com.brivatro.retailer.viewmodel.runCommand
import com.ht_locker.retailer.R
import com.ht_locker.retailer.databinding.DeviceListBinding
import kotlinx.coroutines.launch
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class DevicesFragment() : Fragment() {
    /**
     * Keeps the filter in the arguments bundle rather than a field, so it survives when the
     * framework recreates the fragment through the no-argument constructor.
     */
    constructor(initialFilter: String) : this() { arguments = bundleOf("initialFilter" to initialFilter) }
    /**
     * Throws if the fragment has no arguments or no "initialFilter" key, so a fragment built with
     * the no-argument constructor fails here when onViewCreated reads it.
     */
    val initialFilter: String get() = requireArguments().getString("initialFilter")!!

    var pageNumber: Int? = null
    var dateFormat: SimpleDateFormat? = null
    /**
     * Starts empty and is sent as fromDate/toDate unchanged until the Today radio or the date
     * pickers set it.
     */
    var endDate: String = ""
    /**
     * The three filter codes stay null until a bottom-sheet chip or initialFilter sets them, and
     * null is passed into the request as it is.
     */
    var statusFilter: String? = null
    var lockFilter: String? = null
    var enachFilter: String? = null
    var startDate: String = ""
    var sortOrder: String? = null
    var devices: ArrayList<DeviceItem>? = null
    /** The order picked with the sort icon or switch, applied to the rows as they arrive. */
    var sortType: String = ""
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DeviceListBinding
    var deviceAdapter: DeviceListAdapter? = null

    /**
     * Created lazily and scoped to this fragment, using the factory from ViewModelFactoryProvider
     * instead of the default one.
     */
    val viewModel: DeviceListViewModel by viewModels(
        factoryProducer = { ViewModelFactoryProvider.provideDeviceViewModelFactory() })


    /**
     * Builds a new bottom sheet on each call. Chip taps change the fragment's filter fields at
     * once, but only Apply fetches, so closing the sheet without Apply keeps those changes for the
     * next fetch from any other trigger.
     */
    fun showFilterDialog() {
        val filterDialog = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme)
        filterDialog.setContentView(R.layout.bottom_filter_devices)
        filterDialog.setCanceledOnTouchOutside(true)

        val imgClose = filterDialog.findViewById<View>(R.id.imgClose)
        imgClose!!.setOnClickListener { filterDialog.dismiss() }

        // Status filters
        val txtInitiated = filterDialog.findViewById<TextView>(R.id.txtInitiated)
        val txtActive = filterDialog.findViewById<TextView>(R.id.txtActive)
        val txtInActive = filterDialog.findViewById<TextView>(R.id.txtInActive)
        val txtUninstall = filterDialog.findViewById<TextView>(R.id.txtUninstall)

        // Lock state filters
        val txtLock = filterDialog.findViewById<TextView>(R.id.txtLock)
        val txtUnlock = filterDialog.findViewById<TextView>(R.id.txtUnlock)

        val btnEnachApproved = filterDialog.findViewById<TextView>(R.id.txtEnachApproved)
        val btnEnachFailed = filterDialog.findViewById<TextView>(R.id.txtEnachFailed)
        val btnEnachInProcess = filterDialog.findViewById<TextView>(R.id.txtEnachInProcess)
        val btnEnachNotApplied = filterDialog.findViewById<TextView>(R.id.txtEnachNotApplied)

        val btnApply = filterDialog.findViewById<Button>(R.id.btnApply)

        // The sixth constructor argument is passed positionally as null among named ones, so it is
        // never set from this dialog.
        btnApply!!.setOnClickListener {
            val request = DeviceListRequest(
                userId = AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "",
                fromDate = startDate,
                toDate = endDate,
                enachStatus = enachFilter,
                deviceLockStatus = lockFilter,
                null,
                status = statusFilter
            )

            viewModel.fetchDeviceList(request)
            filterDialog.dismiss()
        }

        // Status filter listeners
        txtInitiated!!.setOnClickListener {
            highlightSelected(txtInitiated, listOf(txtActive, txtInActive, txtUninstall))
            statusFilter = "1"

        }
        txtActive!!.setOnClickListener {
            highlightSelected(txtActive, listOf(txtInitiated, txtInActive, txtUninstall))
            statusFilter = "2"

        }
        txtInActive!!.setOnClickListener {
            highlightSelected(txtInActive, listOf(txtInitiated, txtActive, txtUninstall))
            statusFilter = "4"

        }
        txtUninstall!!.setOnClickListener {
            highlightSelected(txtUninstall, listOf(txtInitiated, txtActive, txtInActive))
            statusFilter = "3"

        }

        // Lock filter listeners
        txtUnlock!!.setOnClickListener {
            highlightSelected(txtUnlock, listOf(txtLock))
            lockFilter = "2"
        }
        txtLock!!.setOnClickListener {
            highlightSelected(txtLock, listOf(txtUnlock))
            lockFilter = "1"
        }

        btnEnachApproved!!.setOnClickListener {
            highlightSelected(
                btnEnachApproved,
                listOf(btnEnachFailed, btnEnachInProcess, btnEnachNotApplied)
            )
            enachFilter = "1"
        }

        btnEnachFailed!!.setOnClickListener {
            highlightSelected(
                btnEnachFailed,
                listOf(btnEnachApproved, btnEnachInProcess, btnEnachNotApplied)
            )
            enachFilter = "2"
        }

        btnEnachInProcess!!.setOnClickListener {
            highlightSelected(
                btnEnachInProcess,
                listOf(btnEnachApproved, btnEnachFailed, btnEnachNotApplied)
            )
            enachFilter = "0"

        }

        btnEnachNotApplied!!.setOnClickListener {
            highlightSelected(
                btnEnachNotApplied,
                listOf(btnEnachApproved, btnEnachFailed, btnEnachInProcess)
            )
            enachFilter = "false"
        }

        // Restores the highlights from the stored fields so a reopened sheet shows the earlier
        // choice. A null field matches no branch and leaves every chip in that group
        // unhighlighted.
        when (statusFilter) {
            "1" -> highlightSelected(txtInitiated, listOf(txtActive, txtInActive, txtUninstall))
            "2" -> highlightSelected(txtActive, listOf(txtInitiated, txtInActive, txtUninstall))
            "3" -> highlightSelected(txtUninstall, listOf(txtInitiated, txtActive, txtInActive))
            "4" -> highlightSelected(txtInActive, listOf(txtInitiated, txtActive, txtUninstall))
        }

        // Initialize lock filter highlights
        when {
            lockFilter == "1" -> highlightSelected(txtLock, listOf(txtUnlock))
            lockFilter == "2" -> highlightSelected(txtUnlock, listOf(txtLock))
        }

        // Initialize enach filter highlights
        when (enachFilter) {
            "1" -> highlightSelected(
                btnEnachApproved,
                listOf(btnEnachFailed, btnEnachInProcess, btnEnachNotApplied)
            )

            "2" -> highlightSelected(
                btnEnachFailed,
                listOf(btnEnachApproved, btnEnachInProcess, btnEnachNotApplied)
            )

            "0" -> highlightSelected(
                btnEnachInProcess,
                listOf(btnEnachApproved, btnEnachFailed, btnEnachNotApplied)
            )

            "false" -> highlightSelected(
                btnEnachNotApplied,
                listOf(btnEnachApproved, btnEnachFailed, btnEnachInProcess)
            )
        }

        filterDialog.show()
    }

    // Helper function for highlighting selected items
    fun highlightSelected(selected: TextView?, unselected: List<TextView?>) {
        selected?.setTextColor(resources.getColor(R.color.white))
        selected?.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)

        for (other in unselected) {
            other?.setTextColor(resources.getColor(R.color.black))
            other?.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
        }
    }

    /**
     * Needs dateFormat, which onViewCreated sets, or the !! throws. In a 30-day month, "month"
     * yields the 1st and the 30th as yyyy-MM-dd. In February the end is the 28th or 29th, because
     * getActualMaximum follows the calendar's year. "today" returns the same string twice, and any
     * other key returns two empty strings.
     */
    fun getDateRange(filter: String): Pair<String, String> {
        val calendar = Calendar.getInstance()
        return when (filter) {
            "today" -> {
                val today = dateFormat!!.format(calendar.time)
                Pair(today, today)
            }

            "month" -> {
                // The day is set to 1 before reading getActualMaximum, so the maximum is taken for
                // the current month on the same calendar.
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                val startDate = dateFormat!!.format(calendar.time)
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                val endDate = dateFormat!!.format(calendar.time)
                Pair(startDate, endDate)
            }

            else -> Pair("", "")
        }
    }


    /**
     * Sends the three values as strings in one map. The call runs in viewModelScope, so it
     * continues after this fragment's view is destroyed and is cancelled only when the view model
     * is cleared.
     */
    fun sendDeviceCommand(deviceId: Int, command: String, status: String) {
        val requestData = mapOf(
            "deviceId" to deviceId.toString(),
            "command" to command,
            "status" to status
        )
        val deviceViewModel = viewModel
        // Posts the command to the device lock endpoint within the view model's scope
        deviceViewModel.viewModelScope.launch {
            deviceViewModel.runCommand(requestData, "api/DeviceLock")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_devices, container, false)
        // Every required view of the layout is looked up; the first one missing is reported below
        var missingId = R.id.cardSearch
        // Each step records the ID it is about to look up. return@run leaves the block at the
        // first missing view, leaving missingId on that view for the exception below. Only when
        // every lookup succeeds does the block return the root. Several views are checked for
        // presence but not passed into the binding.
        run {
            if (AppUtils.findChildView(view, R.id.cardSearch) as CardView? == null) return@run
            missingId = R.id.etSearch
            val searchField = AppUtils.findChildView(view, R.id.etSearch) as EditText? ?: return@run
            missingId = R.id.ivCalendar
            val calendarIcon = AppUtils.findChildView(view, R.id.ivCalendar) as ImageView? ?: return@run
            missingId = R.id.ivFilter
            val filterIcon = AppUtils.findChildView(view, R.id.ivFilter) as ImageView? ?: return@run
            missingId = R.id.ivSort
            val sortIcon = AppUtils.findChildView(view, R.id.ivSort) as ImageView? ?: return@run
            missingId = R.id.layoutFilters
            if (AppUtils.findChildView(view, R.id.layoutFilters) as LinearLayout? == null) return@run
            missingId = R.id.layoutPagination
            if (AppUtils.findChildView(view, R.id.layoutPagination) as LinearLayout? == null) return@run
            missingId = R.id.ll_end_date
            val endDateLayout = AppUtils.findChildView(view, R.id.ll_end_date) as LinearLayout? ?: return@run
            missingId = R.id.llFilterControl
            val filterControlLayout = AppUtils.findChildView(view, R.id.llFilterControl) as LinearLayout? ?: return@run
            missingId = R.id.ll_start_date
            val startDateLayout = AppUtils.findChildView(view, R.id.ll_start_date) as LinearLayout? ?: return@run
            missingId = R.id.loadingText
            if (AppUtils.findChildView(view, R.id.loadingText) as TextView? == null) return@run
            missingId = R.id.progressBar
            if (AppUtils.findChildView(view, R.id.progressBar) as ProgressBar? == null) return@run
            missingId = R.id.progressCard
            if (AppUtils.findChildView(view, R.id.progressCard) as CardView? == null) return@run
            missingId = R.id.radioCurrentMonth
            if (AppUtils.findChildView(view, R.id.radioCurrentMonth) as RadioButton? == null) return@run
            missingId = R.id.radioCustomDate
            if (AppUtils.findChildView(view, R.id.radioCustomDate) as RadioButton? == null) return@run
            missingId = R.id.radioGroup
            val radioGroup = AppUtils.findChildView(view, R.id.radioGroup) as RadioGroup? ?: return@run
            missingId = R.id.radioToday
            if (AppUtils.findChildView(view, R.id.radioToday) as RadioButton? == null) return@run
            missingId = R.id.rvDevices
            val devicesList = AppUtils.findChildView(view, R.id.rvDevices) as RecyclerView? ?: return@run
            missingId = R.id.switchToggle
            val toggleSwitch = AppUtils.findChildView(view, R.id.switchToggle) as Switch? ?: return@run
            missingId = R.id.tvEndDate
            val tvEndDate = AppUtils.findChildView(view, R.id.tvEndDate) as TextView? ?: return@run
            missingId = R.id.tv_header
            if (AppUtils.findChildView(view, R.id.tv_header) as TextView? == null) return@run
            missingId = R.id.tv_reset
            val resetView = AppUtils.findChildView(view, R.id.tv_reset) as TextView? ?: return@run
            missingId = R.id.tvStartDate
            val tvStartDate = AppUtils.findChildView(view, R.id.tvStartDate) as TextView? ?: return@run

            // Requires the layout's root to be a ConstraintLayout; any other root throws
            // ClassCastException.
            val root = view as ConstraintLayout
            binding = DeviceListBinding(
                root,
                searchField, calendarIcon, filterIcon, sortIcon, endDateLayout,
                filterControlLayout, startDateLayout, radioGroup, devicesList, toggleSwitch,
                tvEndDate, resetView, tvStartDate
            )
            return root
        }
        // Reached only when a lookup failed, and names that view's resource in the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.devicesList.layoutManager = LinearLayoutManager(requireActivity())


        // Maps the launch filter onto the same codes the bottom-sheet chips use, for example
        // "inactive" becomes status "4". An unknown value leaves every filter null, so the first
        // fetch is unfiltered.
        when (initialFilter) {
            "active" -> statusFilter = "2"
            "inactive" -> statusFilter = "4"
            "uninstall" -> statusFilter = "3"
            "initiate" -> statusFilter = "1"
            "lock" -> lockFilter = "1"
            "unlock" -> lockFilter = "2"
        }

        // Replaces any earlier list with an empty one each time the view is created.
        devices = ArrayList<DeviceItem>()

        val context: Context = requireActivity()
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // With no active network, no first fetch is made here and nothing tells the user. The list
        // stays empty until a later trigger fetches.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
            // Load the device list only when a network is available
            val request = DeviceListRequest(
                userId = AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "",
                fromDate = startDate,
                toDate = endDate,
                enachStatus = enachFilter,
                deviceLockStatus = lockFilter,
                null,
                status = statusFilter,
            )
            viewModel.fetchDeviceList(request)

        }

        // Set before any listener is attached, so the Today radio and the date pickers, which use
        // dateFormat!!, can rely on it.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Filters the rows already shown; the other triggers fetch the list again.
        binding.searchField.addTextChangedListener(SearchTextWatcher(this, 0))

        binding.resetView.setOnClickListener(DeviceFilterClickListener(this, 2))

        binding.filterIcon.setOnClickListener {
            showFilterDialog()
        }

        binding.calendarIcon.setOnClickListener {
            // Only reveals the date controls; nothing is fetched until a date option is chosen.
            binding.filterControlLayout.visibility = LinearLayout.VISIBLE
        }

        // The tap reads the switch without toggling it, so repeated taps keep the same sortType
        // and fetch again with the current filters.
        binding.sortIcon.setOnClickListener {

            // The sort string comes from the switch state at the moment of the tap.
            if (binding.toggleSwitch.isChecked) {
                sortType = "newOld"

            } else {
                sortType = "oldNew"

            }
            val request = DeviceListRequest(
                userId = AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "",
                fromDate = startDate,
                toDate = endDate,
                enachStatus = enachFilter,
                deviceLockStatus = lockFilter,
                null,
                status = statusFilter
            )
            viewModel.fetchDeviceList(request)


        }


        // Fires on every change of the checked state, including ones made from code, and each
        // change fetches the list again.
        binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                sortType = "newOld"
            } else {
                sortType = "oldNew"
            }

            val request = DeviceListRequest(
                userId = AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "",
                fromDate = startDate,
                toDate = endDate,
                enachStatus = enachFilter,
                deviceLockStatus = lockFilter,
                null,
                status = statusFilter
            )
            viewModel.fetchDeviceList(request)


        }

        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Current month and custom date are handed to CheckedChangeListener with this
                // fragment. Only Today is handled inline.
                R.id.radioCurrentMonth, R.id.radioCustomDate -> CheckedChangeListener(1, this).onCheckedChanged(binding.radioGroup, checkedId)
                R.id.radioToday -> {
                    val (startDate, endDate) = getDateRange("today")
                    binding.tvStartDate.text = startDate
                    binding.tvEndDate.text = endDate
                    // this. is needed because the destructured locals shadow the fields of the
                    // same names. Without it, the fields would keep their old dates.
                    this.startDate = startDate
                    this.endDate = endDate

                    val requestData = DeviceListRequest(
                        userId = AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "",
                        fromDate = this.startDate,
                        toDate = this.endDate,
                        enachStatus = enachFilter,
                        deviceLockStatus = lockFilter,
                        null,
                        status = statusFilter
                    )
                    viewModel.fetchDeviceList(requestData)


                }
            }
        }


        // Opens a start-date picker whose callback stores the start and then opens an end-date
        // picker. If the end picker is cancelled, startDate is already changed but no fetch is
        // made.
        binding.endDateLayout.setOnClickListener {
            val calendar = Calendar.getInstance()
            val currentYear = calendar.get(Calendar.YEAR)
            val currentMonth = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)


            // Both pickers open on today's date. DatePickerDialog and Calendar both count months
            // from zero, so the values pass through without adjustment.
            val startDatePicker = DatePickerDialog(
                requireActivity(),
                { _, startYear, startMonth, startDay ->
                    val startDate =
                        dateFormat!!.format(Calendar.getInstance().apply {
                            set(
                                startYear,
                                startMonth,
                                startDay
                            )
                        }.time)
                    binding.tvStartDate.text = startDate
                    this.startDate = startDate

                    // Call the end date picker after selecting the start date
                    val endDatePicker = DatePickerDialog(
                        requireActivity(),
                        { _, endYear, endMonth, endDay ->
                            val endDate =
                                dateFormat!!.format(Calendar.getInstance().apply {
                                    set(
                                        endYear,
                                        endMonth,
                                        endDay
                                    )
                                }.time)
                            binding.tvEndDate.text = endDate
                            this.endDate = endDate

                            val requestData = DeviceListRequest(
                                userId = AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "",
                                fromDate = this.startDate,
                                toDate = this.endDate,
                                enachStatus = enachFilter,
                                deviceLockStatus = lockFilter,
                                null,
                                status = statusFilter
                            )
                            viewModel.fetchDeviceList(requestData)


                        },
                        currentYear,
                        currentMonth,
                        day

                    ).apply {
                        setTitle("Select End Date")
                        // Built with Calendar.getInstance, so this minimum keeps the current time
                        // of day on the chosen start date.
                        datePicker.minDate = Calendar.getInstance().apply {
                            set(startYear, startMonth, startDay)
                        }.timeInMillis // Min end date to be the start date
                        show()
                    }
                },
                currentYear,
                currentMonth,
                day
            ).apply {
                setTitle("Select Start Date")
                show()
            }
        }


        // Each stream is observed with viewLifecycleOwner, so the observers are removed when the
        // view is destroyed. Each stream gets its own DeviceListResultHandler, bound to this
        // fragment with a different index.
        viewModel.loading.observe(viewLifecycleOwner, CallbackObserverAdapter(DeviceListResultHandler(this, 0), 0))
        viewModel.deviceList.observe(viewLifecycleOwner, CallbackObserverAdapter(DeviceListResultHandler(this, 2), 0))
        viewModel.commandResult.observe(viewLifecycleOwner, CallbackObserverAdapter(DeviceListResultHandler(this, 1), 0))
    }


}
