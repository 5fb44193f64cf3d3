package com.ht_locker.retailer.databinding

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of fragment_devices that DevicesFragment and its listeners use. */
class DeviceListBinding(
    val root: ConstraintLayout,
    val searchField: EditText,
    val calendarIcon: ImageView,
    val filterIcon: ImageView,
    val sortIcon: ImageView,
    val endDateLayout: LinearLayout,
    val filterControlLayout: LinearLayout,
    val startDateLayout: LinearLayout,
    val radioGroup: RadioGroup,
    val devicesList: RecyclerView,
    val toggleSwitch: Switch,
    val tvEndDate: TextView,
    val resetView: TextView,
    val tvStartDate: TextView
)
