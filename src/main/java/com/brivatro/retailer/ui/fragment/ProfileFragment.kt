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
import databinding.FragmentProfileBinding
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.brivatro.retailer.LiveDataObserver
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.viewmodel.KycViewModel
import com.ht_locker.retailer.R
import kotlinx.coroutines.launch

/**
 * Loads the profile, balance and verification labels, and routes to the MPIN, password, KYC,
 * payment QR, e-NACH and help screens.
 */
class ProfileFragment : Fragment() {

    private lateinit var binding: FragmentProfileBinding
    private val kycViewModel: KycViewModel by viewModels { ViewModelFactoryProvider.getFactory() }
    private var primaryColor: Int = 0
    private var blackColor: Int = 0
    private var userId: String =  ""
    private var fullName: String = ""
    private var email: String = ""
    private var enachMandateId: String = ""
    private var address: String = ""
    private var cityState: String = ""
    private var company: String = ""
    private var phone: String = ""
    private var balance: String = ""
    private var versionName: String = ""
    private var paymentQr:String = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_profile, container, false)
        binding = FragmentProfileBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        val isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting
        // Without a connection nothing is fetched and the views keep whatever the observers last
        // set.
        if(isConnected){
            val userId = d_2.a.getString("USER_ID", "")?: ""
            // Runs in viewModelScope, so the request is not cancelled with this view. Results
            // arrive through the LiveData observed in onViewCreated.
            kycViewModel.viewModelScope.launch {
                kycViewModel.fetchByString(userId = userId)
            }
            val postUserId = d_2.a.getString("USER_ID", "") ?: ""
            kycViewModel.viewModelScope.launch {
                kycViewModel.fetchStringPost(userId = postUserId)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Resolved before the observers are registered, so primaryColor is set by the time the
        // balance span is built.
        primaryColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        blackColor = ContextCompat.getColor(requireContext(), R.color.black)
        val pInfo = context?.packageManager?.getPackageInfo(requireContext().packageName, 0)
        versionName = pInfo?.versionName ?: "unknown"
        binding.tvVersion.text = versionName

        binding.btnLogout.setOnClickListener{
            val builder = AlertDialog.Builder(requireActivity(), android.R.style.Theme_Light)
            builder.setNegativeButton("CANCEL"){_,_ -> }
            // Clears every key under d_2.a, USER_ID included. finishAffinity then closes the
            // task's activities so Back cannot return to signed-in screens.
            builder.setPositiveButton("OK"){_,_ ->
                val prefs = d_2.a
                prefs.edit { clear() }
                val intent = Intent(requireActivity(), LoginActivity::class.java)
                startActivity(intent)
                requireActivity().finishAffinity()
            }
            builder.setTitle("LOGOUT")
            builder.setMessage("Do you want logout your account ?")
            builder.create().show()
        }

        binding.tvSetMpin.setOnClickListener{
            c_2.E(SetMpinFragment(), requireActivity().supportFragmentManager, "setMpinFragment", requireActivity().findViewById(R.id.frameContainer))
        }
        binding.tvSetPassword.setOnClickListener {
            c_2.E(SetPasswordFragment(), requireActivity().supportFragmentManager, "setPasswordFragment", requireActivity().findViewById(R.id.frameContainer))
        }
        binding.tvGenerateVerificationCode.setOnClickListener {
            c_2.E(KycFragment(), requireActivity().supportFragmentManager, "kycFragment", requireActivity().findViewById(R.id.frameContainer))
        }
        binding.tvPaymentQr.setOnClickListener {
            // An empty value means no QR has been received from the profile yet.
            if(paymentQr != ""){
                val bundle = Bundle()
                bundle.putString("qr", paymentQr)
                val paymentQrFragment = PaymentQrFragment()
                paymentQrFragment.arguments = bundle
                c_2.E(paymentQrFragment, requireActivity().supportFragmentManager, "paymentQrFragment", requireActivity().findViewById(R.id.frameContainer))
            }
            else{
                Toast.makeText(requireActivity(), "No payment QR found !!", Toast.LENGTH_SHORT).show()
            }
        }
        binding.tvEnachKyc.setOnClickListener {
            c_2.E(EnachKycFragment(), requireActivity().supportFragmentManager, "enachKycFragment", requireActivity().findViewById(R.id.frameContainer))
        }
        binding.ivSupport.setOnClickListener {
            c_2.E(HelpFragment(), requireActivity().supportFragmentManager, "HELP", requireActivity().findViewById(R.id.frameContainer))
        }


        kycViewModel.profile.observe(viewLifecycleOwner, LiveDataObserver { data ->
            userId = data.userId.toString()
            fullName = data.userName.toString()
            email = data.userEmail.toString()
            enachMandateId = data.enachMandateId.toString()
            address = data.address.toString()
            cityState = data.cityState.toString()
            company = data.companyName.toString()
            phone = data.userMobile.toString()
            // Needs an Aadhaar string of at least 12 characters, or substring throws.
            // "123456789012" shows as "XXXXXXXX9012".
            var aadhaarNumber: String = "XXXXXXXX" + data.aadhaarNumber.toString().substring(8, 12)
            // Needs a PAN of at least 9 characters. "ABCDE1234F" keeps indices 7..8 and shows as
            // "XXXXX34X".
            var pan: String = "XXXXX" + data.pan.toString().substring(7, 9) + "X"
            userId = data.userId.toString()
            // Only stored here. tvBalance is written by the balance observer below.
            balance = "Current Balance\n ₹" + data.point.toString()
            paymentQr = data.paymentQrImage.toString()
            // Label color follows status: green approved, purple pending, red disapproved, orange
            // for any other value.
            if (data.kycStatus.toString() == "APPROVED") {
                binding.tvGenerateVerificationCode.text = highlightTwoColors(getColor(
                    requireActivity(),
                    R.color.green_light), getColor(requireActivity(), R.color.black), "Aadhaar number : ", aadhaarNumber)
            }
            else if (data.kycStatus.toString() == "PENDING") {
                binding.tvGenerateVerificationCode.text = highlightTwoColors(getColor(
                    requireActivity(),
                    R.color.purple_A25EFF), getColor(requireActivity(), R.color.black), "Aadhaar number : ", aadhaarNumber)
            }
            else if (data.kycStatus.toString() == "DISAPPROVED") {
                binding.tvGenerateVerificationCode.text = highlightTwoColors(getColor(
                    requireActivity(),
                    R.color.red), getColor(requireActivity(), R.color.black), "Aadhaar number : ", aadhaarNumber)
            }
            else {
                binding.tvGenerateVerificationCode.text = highlightTwoColors(getColor(
                    requireActivity(),
                    R.color.orange_F7C649), getColor(requireActivity(), R.color.black), "Aadhaar number : ", aadhaarNumber)
            }
            // String checks are case-sensitive. e-NACH approval matches only "Approved", while KYC
            // approval matches only "APPROVED".
            if (data.enachStatus.toString() == "Approved") {
                binding.tvEnachKyc.text = highlightTwoColors(getColor(
                    requireActivity(),
                    R.color.green_light), getColor(requireActivity(), R.color.black), "Pan number : ", pan)
            }
            else if (data.enachStatus.toString() == "PENDING") {
                binding.tvEnachKyc.text = highlightTwoColors(getColor(
                    requireActivity(),
                    R.color.purple_A25EFF), getColor(requireActivity(), R.color.black), "Pan number : ", pan)
            }
            else if (data.enachStatus.toString() == "DISAPPROVED") {
                binding.tvEnachKyc.text = highlightTwoColors(getColor(
                    requireActivity(),
                    R.color.red), getColor(requireActivity(), R.color.black), "Pan number : ", pan)
            }
            else {
                binding.tvEnachKyc.text = highlightTwoColors(getColor(
                    requireActivity(),
                    R.color.orange_F7C649), getColor(requireActivity(), R.color.black), "Pan number : ", pan)
            }
        })


        kycViewModel.balance.observe(viewLifecycleOwner, LiveDataObserver { data ->
            val message = data
            balance = "Current Balance\n ₹$message"
            binding.tvBalance.text = balance
            val formatted = SpannableString(balance).apply {
                // balance always contains '\n', so indexOf is never -1. Only "Current Balance"
                // takes primaryColor and the amount keeps the default color.
                setSpan(ForegroundColorSpan(primaryColor), 0, balance.indexOf('\n'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.tvBalance.text = formatted
        })


        kycViewModel.kycStatus.observe(viewLifecycleOwner, LiveDataObserver { data ->
            binding.tvGenerateVerificationCode.text = "Aadhaar Number : \n"+data.replace(data.substring(8, 12), "XXXX")
        })


        kycViewModel.enachStatus.observe(viewLifecycleOwner, LiveDataObserver { data ->
            binding.tvEnachKyc.text = "PAN Number : \n"+data.replace(data.substring(7, 9), "XX")
        })

    }

    /**
     * Colors firstText with color1 and secondText with color2. For "Pan number : " (13 chars) plus
     * "XXXXX34X", the ranges are 0..13 and 13..21.
     */
    private fun highlightTwoColors(color1: Int, color2: Int, firstText: String, secondText: String): SpannableString {
        val fullText = firstText + secondText
        val spannable = SpannableString(fullText)
        spannable.setSpan(ForegroundColorSpan(color1), 0, firstText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(color2), firstText.length, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
