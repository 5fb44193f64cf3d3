/*
 * Lets a retailer replace the payment QR image or UPI id. onCreate finds the views, wires the four
 * buttons to QrUpdateClickListener, pre-fills the UPI field and loads the current QR, then
 * observes the QrCodeViewModel. Its loading flag drives the shared loader dialog, and its one-shot
 * result toasts the server's message and closes the screen on success.
 */
package com.brivatro.retailer.ui.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.brivatro.retailer.ui.BaseThemedActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.brivatro.retailer.ui.CallbackObserverAdapter
import com.brivatro.retailer.ui.TaggedDispatcher
import com.brivatro.retailer.ui.fragment.ProviderFactory
import com.brivatro.retailer.ui.fragment.ViewCallbackHolder
import com.brivatro.retailer.viewmodel.QrCodeViewModel
import com.bumptech.glide.Glide
import com.brivatro.retailer.utils.AppUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.ht_locker.retailer.R
import retailer.api.ApiClientProvider

/**
 * The retailer's payment QR and UPI id: shows the current QR (extra retailerQRimg) and UPI id
 * (extra UpiId), and uploads a new QR image or a new UPI id.
 */
class QRUpdateActivity : BaseThemedActivity() {

    lateinit var binding: QrUpdateBinding
    /**
     * Nothing is created until value is first read in onCreate; the store, factory and extras
     * producers are called at that moment, not at construction.
     */
    val viewModel: Lazy<QrCodeViewModel> = ViewModelLazy(
        QrCodeViewModel::class,
        ViewModelStoreProducer(this),
        { ProviderFactory(2).invoke() as ViewModelProvider.Factory },
        ViewModelCreationExtrasProducer(this)
    )
    var imageUri: Uri? = null

    /** The picked image is kept in imageUri and shown until it is uploaded. */
    val pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TaggedDispatcher(1, this))

    companion object {
        @JvmField
        val CLASS_INIT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_qr_update, null, false)

        // Fails like generated view binding when a required view is absent from the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each required view is looked up under the root; a missing one throws at once, naming its
        // resource, before anything is shown.
        val back = AppUtils.findChildView(view, R.id.back) ?: throw missingView(R.id.back)
        val imageView = AppUtils.findChildView(view, R.id.imageView) as ImageView? ?: throw missingView(R.id.imageView)
        val shimmerLayout = AppUtils.findChildView(view, R.id.shimmerLayout) as ShimmerFrameLayout?
            ?: throw missingView(R.id.shimmerLayout)
        val pickImage = AppUtils.findChildView(view, R.id.pickImage) ?: throw missingView(R.id.pickImage)
        val uploadImage = AppUtils.findChildView(view, R.id.uploadImage) ?: throw missingView(R.id.uploadImage)
        val input = AppUtils.findChildView(view, R.id.input) as EditText? ?: throw missingView(R.id.input)
        val submitUpi = AppUtils.findChildView(view, R.id.submitUpi) ?: throw missingView(R.id.submitUpi)
        // The root must be a LinearLayout or this cast throws ClassCastException.
        binding = QrUpdateBinding(view as LinearLayout, back, imageView, shimmerLayout, pickImage, uploadImage, input, submitUpi)
        setContentView(view)

        // Each button gets its own QrUpdateClickListener with a distinct second argument: 0 back,
        // 1 pick image, 2 submit UPI, 3 upload image.
        binding.back.setOnClickListener(QrUpdateClickListener(this, 0))
        binding.pickImage.setOnClickListener(QrUpdateClickListener(this, 1))
        binding.submitUpi.setOnClickListener(QrUpdateClickListener(this, 2))
        binding.uploadImage.setOnClickListener(QrUpdateClickListener(this, 3))

        // With no UpiId extra the field starts empty.
        binding.input.setText(intent.getStringExtra("UpiId") ?: "")
        val qrImage = intent.getStringExtra("retailerQRimg") ?: ""
        // A stored QR path is appended to the base URL as is, with no separator added; the shimmer
        // runs while Glide fetches it, and ViewCallbackHolder receives Glide's load outcome.
        if (qrImage.isNotEmpty()) {
            binding.shimmerLayout.startShimmer()
            Glide.with(this).load(ApiClientProvider.baseUrl() + qrImage)
                .listener(ViewCallbackHolder(this, 1)).into(binding.imageView)
        } else {
            // With no QR path nothing is loaded and the image view is simply shown.
            binding.imageView.visibility = View.VISIBLE
        }

        val vm = viewModel.value
        // A null loading value fails the Boolean cast; false dismisses whatever dialog AppUtils
        // holds at that moment, loader or alert.
        vm.loading.observe(this, CallbackObserverAdapter({ loading ->
            if (loading as Boolean) AppUtils.showLoader(this) else AppUtils.dialog?.dismiss()
        }, 0))
        // getContentIfNotHandled hands each result out once, so an observer attached again after a
        // rotation does not toast or finish a second time.
        vm.result.observe(this) { event ->
            event.getContentIfNotHandled()?.let { result ->
                result.onSuccess { response ->
                    Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
                    // Only a response whose status is true closes the screen; otherwise the screen
                    // stays open after the toast.
                    if (response.status) finish()
                }
                result.onFailure { error ->
                    Toast.makeText(this, error.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
