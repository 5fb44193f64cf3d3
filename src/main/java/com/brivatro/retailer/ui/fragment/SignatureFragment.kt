/*
 * Shows a signature-capture screen for one device: the caller passes a device id, an IMEI, a
 * customer name and a skip flag through the secondary constructor, and these are kept in the
 * arguments bundle. onCreateView inflates the layout, checks that each required child view is
 * present, and builds the binding from a subset of them. onViewCreated must run after that because
 * it reads the binding. It sets up the drawing view, swallows back presses, pre-fills the name and
 * wires the reset, skip and submit buttons. Skip and submit go through SignatureClickListener,
 * while loading state and upload results reach LoginResultObserver through the view model's
 * LiveData.
 */
package com.brivatro.retailer.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.ht_locker.retailer.databinding.FragmentAddSignatureBinding
import com.brivatro.retailer.ui.CallbackObserverAdapter
import com.brivatro.retailer.ui.ViewModelFactoryProvider
import com.brivatro.retailer.utils.DrawingViewUtils
import com.brivatro.retailer.viewmodel.SignatureViewModel
import com.ht_locker.retailer.R

/**
 * The framework re-creates the fragment through this no-argument constructor, so all inputs must
 * come from the arguments rather than from fields.
 */
class SignatureFragment() : Fragment() {
    constructor(
        deviceId: String,
        imei: String,
        customerName: String,
        skipDisabled: Boolean
    ) : this() {
        // The keys do not match the property names: deviceId is stored under "userName", imei
        // under "orderNumber" and customerName under "signatureText". The getters below must read
        // these same keys.
        arguments = bundleOf("userName" to deviceId, "orderNumber" to imei, "signatureText" to customerName, "skipDisabled" to skipDisabled)
    }

    // Kept in the arguments, so the fragment is re-created with them after a rotation or a process restart.
    val deviceId: String get() = requireArguments().getString("userName")!!
    /**
     * Each string getter throws if arguments were never set (requireArguments) or if its key is
     * absent (!!), so this fragment works only when it was built with the four-argument
     * constructor.
     */
    val imei: String get() = requireArguments().getString("orderNumber")!!
    private val customerName: String get() = requireArguments().getString("signatureText")!!
    /**
     * getBoolean returns false when the key is absent, so the skip button is shown by default.
     */
    val skipDisabled: Boolean get() = requireArguments().getBoolean("skipDisabled")

    /**
     * The view model is scoped to this fragment. Its factory is the result of invoking
     * ViewModelFactoryProvider(10), cast to ViewModelProvider.Factory, so a result of another type
     * fails the cast on first access.
     */
    val viewModel: SignatureViewModel by viewModels(
        factoryProducer = { ViewModelFactoryProvider(
            10
        )() as ViewModelProvider.Factory }
    )
    /**
     * Assigned only in onCreateView when every required view is found. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAddSignatureBinding
    /**
     * These three drawing settings are filled in onViewCreated and then passed straight to the
     * drawing view.
     */
    private var backgroundColor: Int = 0
    private var paintColor: Int = 0
    private var strokeWidth: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view = layoutInflater.inflate(R.layout.fragment_add_signature, container, false)
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.buttons_bottom
        // Each level sets missingId before its lookup, so when a lookup returns null, missingId
        // still names that view. The layouts, text, progress bar and card are only checked for
        // presence, and only six views go into the binding.
        val buttonsBottom = view.findViewById<LinearLayout?>(R.id.buttons_bottom)
        if (buttonsBottom != null) {
            missingId = R.id.line_below_text
            val lineBelowText = view.findViewById<RelativeLayout?>(R.id.line_below_text)
            if (lineBelowText != null) {
                missingId = R.id.loadingText
                val loadingText = view.findViewById<TextView?>(R.id.loadingText)
                if (loadingText != null) {
                    missingId = R.id.main_drawing_view
                    val mainDrawingView = view.findViewById<DrawingViewUtils?>(R.id.main_drawing_view)
                    if (mainDrawingView != null) {
                        missingId = R.id.progressBar
                        val progressBar = view.findViewById<ProgressBar?>(R.id.progressBar)
                        if (progressBar != null) {
                            missingId = R.id.progressCard
                            val progressCard = view.findViewById<CardView?>(R.id.progressCard)
                            if (progressCard != null) {
                                missingId = R.id.rl_header
                                val rlHeader = view.findViewById<RelativeLayout?>(R.id.rl_header)
                                if (rlHeader != null) {
                                    missingId = R.id.signed_layout
                                    val signedLayout =
                                        view.findViewById<LinearLayout?>(R.id.signed_layout)
                                    if (signedLayout != null) {
                                        missingId = R.id.signed_text
                                        val signedText = view.findViewById<EditText?>(R.id.signed_text)
                                        if (signedText != null) {
                                            missingId = R.id.tv_reset
                                            val resetText = view.findViewById<TextView?>(R.id.tv_reset)
                                            if (resetText != null) {
                                                missingId = R.id.tv_skip
                                                val skipText = view.findViewById<TextView?>(R.id.tv_skip)
                                                if (skipText != null) {
                                                    missingId = R.id.tv_submit
                                                    val submitLayout =
                                                        view.findViewById<LinearLayout?>(R.id.tv_submit)
                                                    if (submitLayout != null) {
                                                        // The root view is cast to RelativeLayout, so the
                                                        // layout's root element must be one.
                                                        binding = FragmentAddSignatureBinding(
                                                            view as RelativeLayout,
                                                            mainDrawingView,
                                                            signedText,
                                                            resetText,
                                                            skipText,
                                                            submitLayout
                                                        )
                                                        return view
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup failed. For example, if tv_skip is absent, missingId is
        // R.id.tv_skip and the message gives that resource's full name.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(
                    missingId
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Colours are resolved against the activity context, which must be attached at this point.
        backgroundColor =
            ContextCompat.getColor(requireActivity(), android.R.color.white)
        paintColor =
            ContextCompat.getColor(requireActivity(), android.R.color.black)
        strokeWidth = 10

        binding.mainDrawingView.setBackgroundColor(backgroundColor)
        binding.mainDrawingView.setPaintColor(paintColor)
        binding.mainDrawingView.setPaintStrokeWidth(strokeWidth)
        super.onViewCreated(view, savedInstanceState)
        // The callback is bound to the view lifecycle, so it is removed when the view is
        // destroyed. Because it is created enabled, pressing back does nothing while the screen is
        // shown.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back presses are consumed on this screen
                }
            })
        // Both branches set visibility explicitly, so the state always follows the argument even
        // when the view is re-created.
        if(skipDisabled){
            binding.tvSkip.visibility = View.GONE
        } else{
            binding.tvSkip.visibility = View.VISIBLE
        }
        // The customer name is only a starting value; the user can edit it.
        binding.signedText.setText(customerName)
        // Reset clears only the drawing and leaves the typed name unchanged.
        binding.tvReset.setOnClickListener {
            binding.mainDrawingView.clear()
        }

        // One listener class serves both buttons, with code 1 passed for skip and code 2 for
        // submit.
        binding.tvSkip.setOnClickListener(SignatureClickListener(this, 1))

        binding.tvSubmit.setOnClickListener(SignatureClickListener(this, 2))

        // Both observers are wrapped in CallbackObserverAdapter with 11 and bound to the view
        // lifecycle. LoginResultObserver gets index 0 for loading updates and index 1 for upload
        // results.
        viewModel.isLoading.observe(viewLifecycleOwner, CallbackObserverAdapter(LoginResultObserver(this, 0), 11))
        viewModel.signatureUploadResult.observe(viewLifecycleOwner, CallbackObserverAdapter(LoginResultObserver(this, 1), 11))

    }

}
