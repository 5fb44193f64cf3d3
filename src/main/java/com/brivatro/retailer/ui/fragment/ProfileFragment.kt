package com.brivatro.retailer.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.ht_locker.retailer.databinding.FragmentProfileBinding
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.ui.CallbackObserverAdapter
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.viewmodel.RetailerRemoteViewModel
import com.brivatro.retailer.ui.ViewModelFactoryProvider
import com.brivatro.retailer.viewmodel.fetchProfile
import com.brivatro.retailer.viewmodel.loadEnachStatus
import androidx.lifecycle.ViewModelProvider
import com.ht_locker.retailer.R
import kotlinx.coroutines.launch

/**
 * Shows the signed-in retailer's profile. onCreateView inflates and binds the view, and
 * onViewCreated wires the buttons and LiveData observers. onResume reloads the profile and eNACH
 * status whenever a network is present. Results from RetailerRemoteViewModel go to
 * ProfileUpdateCallback with codes 0 to 3, and menu taps go to ProfileMenuClickListener with an
 * integer code, both holding this fragment. The non-private fields are state those helpers can
 * read and write; here they only start empty. Logout clears the stored preferences and restarts at
 * LoginActivity.
 */
class ProfileFragment : Fragment() {

    /**
     * Set in onCreateView; any access before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentProfileBinding
    /**
     * Created on first access, using the factory returned by ViewModelFactoryProvider(27) cast to
     * ViewModelProvider.Factory.
     */
    val viewModel: RetailerRemoteViewModel by viewModels { ViewModelFactoryProvider(27)() as ViewModelProvider.Factory }
    /**
     * Resolved from resources in onViewCreated and stays 0 until then.
     */
    var primaryColor: Int = 0
    var blackColor: Int = 0
    private var userId: String =  ""
    var fullName: String = ""
    private var email: String = ""
    var enachMandateId: String = ""
    var address: String = ""
    private var cityState: String = ""
    private var company: String = ""
    private var phone: String = ""
    private var balance: String = ""
    private var versionName: String = ""
    private var paymentQr:String = ""
    var paymentQrCode: String = ""
    var upiId: String = ""
    var gstNumber: String = ""
    var userEmail: String = ""
    var phoneNumber: String = ""
    var city: String = ""
    var state: String = ""
    var kycStatus: String = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with attachToRoot false, because the fragment framework adds the returned view
        // to container itself.
        val view = layoutInflater.inflate(R.layout.fragment_profile, container, false)
        binding = FragmentProfileBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // activeNetworkInfo is null when no network is active. Only a present,
        // connected-or-connecting network triggers the reloads; when offline, nothing is
        // requested.
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        val isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting
        if(isConnected){
            // A missing USER_ID becomes an empty string, which is still passed to fetchProfile.
            val userId = AppPrefs.sharedPreferences.getString("USER_ID", "")?: ""
            viewModel.viewModelScope.launch {
                viewModel.fetchProfile(userId)
            }
            // The id is read again for the second request. The two launches are independent, and
            // this code imposes no order on their results.
            val postUserId = AppPrefs.sharedPreferences.getString("USER_ID", "") ?: ""
            viewModel.viewModelScope.launch {
                viewModel.loadEnachStatus(postUserId)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        primaryColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        blackColor = ContextCompat.getColor(requireContext(), R.color.black)
        // Looks up this app's own package. If the context is gone or versionName is null, the
        // label shows "unknown".
        val pInfo = context?.packageManager?.getPackageInfo(requireContext().packageName, 0)
        versionName = pInfo?.versionName ?: "unknown"
        binding.tvVersion.text = versionName

        binding.btnLogout.setOnClickListener{
            val builder = AlertDialog.Builder(requireActivity(), android.R.style.Theme_Light)
            // Cancel does nothing beyond the dialog's own dismissal.
            builder.setNegativeButton("CANCEL"){_,_ -> }
            // Clears every key under AppPrefs.sharedPreferences, USER_ID included. finishAffinity then closes the
            // task's activities so Back cannot return to signed-in screens.
            builder.setPositiveButton("OK"){_,_ ->
                AppPrefs.sharedPreferences.edit { clear() }
                val intent = Intent(requireActivity(), LoginActivity::class.java)
                startActivity(intent)
                requireActivity().finishAffinity()
            }
            builder.setTitle("LOGOUT")
            builder.setMessage("Do you want logout your account ?")
            builder.create().show()
        }

        // Each row builds a fresh ProfileMenuClickListener with its code and calls onClick
        // directly with the tapped view. The codes used here are 0, 1, 2, 3, 4 and 6.
        binding.tvSetMpin.setOnClickListener{
            ProfileMenuClickListener(this, 1).onClick(it)
        }
        binding.tvSetPassword.setOnClickListener {
            ProfileMenuClickListener(this, 2).onClick(it)
        }
        binding.tvGenerateVerificationCode.setOnClickListener {
            ProfileMenuClickListener(this, 6).onClick(it)
        }
        binding.tvPaymentQr.setOnClickListener {
            // Opens the QR / UPI screen with the QR and UPI id the profile holds now.
            ProfileMenuClickListener(this, 3).onClick(it)
        }
        binding.kycButton.setOnClickListener {
            ProfileMenuClickListener(this, 4).onClick(it)
        }
        binding.ivSupport.setOnClickListener {
            ProfileMenuClickListener(this, 0).onClick(it)
        }


        // Loading and verification-code updates go through CallbackObserverAdapter with the same
        // code as their callback. Profile and eNACH results are unwrapped with
        // getContentIfNotHandled, and the callback runs only when that returns non-null. All four
        // observers are bound to viewLifecycleOwner, so they detach when the view is destroyed.
        viewModel.loading.observe(viewLifecycleOwner, CallbackObserverAdapter(ProfileUpdateCallback(this, 2), 2))
        viewModel.profile.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let(ProfileUpdateCallback(this, 0))
        }
        viewModel.verificationCode.observe(viewLifecycleOwner, CallbackObserverAdapter(ProfileUpdateCallback(this, 1), 1))
        viewModel.enachStatusResult.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let(ProfileUpdateCallback(this, 3))
        }

    }

    companion object {
    /**
     * Joins the two strings and colors each part separately. For example, "Due " (4 chars) plus
     * "500" gets color1 on [0,4) and color2 on [4,7). EXCLUSIVE_EXCLUSIVE keeps text inserted at a
     * span edge from taking that color. An empty firstText gives a zero-length first span.
     */
    fun highlightTwoColors(color1: Int, color2: Int, firstText: String, secondText: String): SpannableString {
        val fullText = firstText + secondText
        val spannable = SpannableString(fullText)
        spannable.setSpan(ForegroundColorSpan(color1), 0, firstText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(color2), firstText.length, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
    }
}
