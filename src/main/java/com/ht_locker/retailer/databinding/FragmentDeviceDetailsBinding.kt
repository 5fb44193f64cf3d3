package com.ht_locker.retailer.databinding

import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The views of fragment_device_details that DeviceDetailsFragment and its listeners use. */
class FragmentDeviceDetailsBinding(
    val root: ScrollView,
    val tvUserName: TextView,
    val tvImei: TextView,
    val tvPhone: TextView,
    val tvStatus: TextView,
    val tvPlanName: TextView,
    val tvPaidEmi: TextView,
    val tvDueEmi: TextView,
    val tvSubtotal: TextView,
    val tvTotalDue: TextView,
    val etInstallmentDue: TextView,
    val tvInstallment: TextView,
    val etRemainingMobileAmount: TextView,
    val etTotalEmi: TextView,
    val etInterestRate: TextView,
    val etRemainingEmi: TextView,
    val tvNextEmi: TextView,
    val pbPaid: ProgressBar,
    val switchAppLock: CompoundButton,
    val switchDeviceLock: CompoundButton,
    val switchUltimateLock: CompoundButton,
    val switchPinLock: CompoundButton,
    val switchCameraLock: CompoundButton,
    val switchOutgoingCall: CompoundButton,
    val switchWallpaper: CompoundButton,
    val switchGps: CompoundButton,
    val switchAppLauncher: CompoundButton,
    val switchAutoLock: CompoundButton,
    val btnEmiAlert: Button,
    val btnNote: Button,
    val btnUltimateLock: Button,
    val btnUninstall: Button,
    val btnInactive: Button,
    val btnActivate: Button,
    val btnRemoveCode: Button,
    val btnPhone2: Button,
    val btnPhone3: Button,
    val btnEnach: Button,
    val btnDocuments: Button,
    val llEmiList: LinearLayout,
    val rvSimData: RecyclerView,
    val ivSelfie: ImageView,
    val ivAadharFront: ImageView,
    val ivAadharBack: ImageView,
    val ivPanFront: ImageView,
    val ivPanBack: ImageView,
    val ivPassbook: ImageView
)
