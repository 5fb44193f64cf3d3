/*
 * Builds the signed-in shell's views by hand from activity_main into a MainActivityBinding, wires
 * the floating-button cards, the mandate and logout buttons, and observes five
 * AuthSettingsViewModel streams through numbered callbacks. On a fresh start it gates entry. It
 * launches the system confirm-credential screen and sends the outcome to credentialLauncher's
 * handler, while a device with no screen lock loads adverts and goes straight to Home.
 * handleAuthenticationFailure and onRequestFailed fall back to the MPIN dialog, and
 * onAuthenticated sets isAuthenticated before adding HomeFragment. A recreated activity skips the
 * gate entirely.
 */
package com.brivatro.retailer.ui

import android.app.Dialog
import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import app.ui.listener.DialogClickListener
import androidx.cardview.widget.CardView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelLazy
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.repository.AuthSettingsRepository
import com.brivatro.retailer.ui.fragment.HomeFragment
import com.brivatro.retailer.viewmodel.AuthSettingsViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.ht_locker.retailer.R
import com.brivatro.retailer.viewmodel.ViewModelFactory
import retailer.api.ApiClientProvider

/**
 * The signed-in shell: asks for the device's screen lock (the MPIN where that fails), then hosts
 * the screens in frameContainer, starting on Home.
 */
class MainActivity : BaseThemedActivity() {

    lateinit var binding: MainActivityBinding
    /**
     * Created on the first read of viewModel, which the observe calls in onCreate trigger; the
     * factory builds AuthSettingsRepository over ApiClientProvider's shared API service.
     */
    val viewModel: AuthSettingsViewModel by ViewModelLazy(
        AuthSettingsViewModel::class,
        MainViewModelStoreOwner(this),
        { ViewModelFactory { AuthSettingsViewModel(AuthSettingsRepository(ApiClientProvider.getApiService())) } },
        ViewModelExtrasProducer(this)
    )

    /** The install-QR the shell's cards ask for: 1 new, 2 old, 3 lite. */
    var selectedAction = 0
    var bannerCount = 0
    /**
     * Written by PageChangeListener with the advert page the retailer lands on.
     */
    var currentPage = 0
    /**
     * collapseFab resets this to false after hiding the three cards.
     */
    var isFabExpanded = false
    /**
     * True once the retailer is through either gate, or whenever onCreate sees saved state;
     * onRequestFailed reopens the MPIN dialog only while it is false.
     */
    var isAuthenticated = false
    /**
     * Both animations are built on first use; collapseFab reads the closing one once per card.
     */
    val fabOpenAnimation: Lazy<Animation> = lazy { AnimationProvider(this, 0).invoke() as Animation }
    private val fabCloseAnimation: Lazy<Animation> = lazy { AnimationProvider(this, 1).invoke() as Animation }
    /**
     * Registered as a field so the launcher exists before the activity is started, which the
     * activity result API requires; its handler gets the credential screen's outcome.
     */
    private val credentialLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityResultHandler(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the DrawerLayout root is attached by setContentView below, so
        // a root of any other type makes the cast throw.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)

        // Fails like generated view binding when a required view is absent from the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val root = view as DrawerLayout
        val frameContainer = AppUtils.findChildView(view, R.id.frameContainer) as FrameLayout?
            ?: throw missingView(R.id.frameContainer)
        val fabIcon = AppUtils.findChildView(view, R.id.fabIcon) as ImageView? ?: throw missingView(R.id.fabIcon)
        val firstFabCard = AppUtils.findChildView(view, R.id.firstFabCard) as CardView? ?: throw missingView(R.id.firstFabCard)
        val secondFabCard = AppUtils.findChildView(view, R.id.secondFabCard) as CardView? ?: throw missingView(R.id.secondFabCard)
        val thirdFabCard = AppUtils.findChildView(view, R.id.thirdFabCard) as CardView? ?: throw missingView(R.id.thirdFabCard)
        val directMandate = AppUtils.findChildView(view, R.id.directMandate) ?: throw missingView(R.id.directMandate)
        val logout = AppUtils.findChildView(view, R.id.logout) ?: throw missingView(R.id.logout)
        // The same DrawerLayout fills both root and drawerLayout in the binding.
        binding = MainActivityBinding(root, root, frameContainer, fabIcon, firstFabCard, secondFabCard, thirdFabCard, directMandate, logout)
        setContentView(root)

        // The numbers choose each listener's action and do not follow the view order: the third
        // card uses 3 and the mandate button 2.
        binding.fabIcon.setOnClickListener(MainActivityClickListener(this, 1))
        binding.firstFabCard.setOnClickListener(MainActivityClickListener(this, 4))
        binding.secondFabCard.setOnClickListener(MainActivityClickListener(this, 5))
        binding.thirdFabCard.setOnClickListener(MainActivityClickListener(this, 3))
        binding.directMandate.setOnClickListener(MainActivityClickListener(this, 2))
        // Logout always asks first; the positive button's DialogClickListener with kind 3 carries
        // the action.
        binding.logout.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("Logout!")
                .setMessage("Are you sure want to logout?")
                .setPositiveButton("Ok", DialogClickListener(3, this))
                .setNegativeButton("Cancel", DialogDismissListener(0))
                .show()
        }

        // Each stream gets its own callback number, repeated in the adapter, so one callback class
        // serves all four.
        viewModel.sessionExpired.observe(this, CallbackObserverAdapter(MainActivityCallback(0, this), 0))
        viewModel.loading.observe(this, CallbackObserverAdapter(MainActivityCallback(1, this), 1))
        viewModel.settingsResult.observe(this, CallbackObserverAdapter(MainActivityCallback(2, this), 2))
        viewModel.advertisements.observe(this, CallbackObserverAdapter(MainActivityCallback(3, this), 3))
        // Only content returned by getContentIfNotHandled reaches callback 4; a null is dropped by
        // the safe call.
        viewModel.loginResult.observe(this) { event ->
            event.getContentIfNotHandled()?.let(MainActivityCallback(4, this))
        }

        // Any saved state is taken as already authenticated, so a rotation neither prompts again
        // nor reloads adverts; fragments come back through the fragment manager's own restore.
        if (savedInstanceState != null) {
            isAuthenticated = true
            return
        }
        val keyguard = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val intent = keyguard.createConfirmDeviceCredentialIntent("Unlock", "Confirm your screen lock to continue")
        // A device without a screen lock has no credential to confirm, so the retailer goes in.
        if (intent != null) {
            credentialLauncher.launch(intent)
        } else {
            // Only this branch of onCreate asks for adverts; the credential path here requests
            // none.
            viewModel.loadAdvertisements()
            onAuthenticated()
        }
    }

    /** Asks for the MPIN; only a right one lets the retailer in. */
    private fun showMpinDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_mpin)
        // With cancel off, back and outside taps cannot close the dialog, so it only leaves
        // through the listeners on its two buttons.
        dialog.setCancelable(false)
        dialog.findViewById<View>(R.id.btnSubmit).setOnClickListener(
            SubmitOtpClickListener(dialog.findViewById(R.id.etMpin), dialog.findViewById<TextInputLayout>(R.id.tilMpin), this, dialog, 0)
        )
        dialog.findViewById<View>(R.id.btnCancel).setOnClickListener(MainActivityClickListener(this, 0))
        dialog.show()
    }

    /** The MPIN was right: the adverts are already asked for, so show Home. */
    fun onAuthenticated() {
        // Also called directly from onCreate on a device without a screen lock.
        isAuthenticated = true
        proceedAfterAuthentication()
    }

    fun proceedAfterAuthentication() {
        // Checking the tag first keeps a second call from stacking another HomeFragment.
        if (!AppUtils.fragmentTags(supportFragmentManager).contains("homeFragment")) {
            AppUtils.replaceFragment(HomeFragment(), supportFragmentManager, "homeFragment", binding.frameContainer)
        }
    }

    /** A cancelled or failed screen-lock check leaves the MPIN as the way in. */
    fun handleAuthenticationFailure() {
        showMpinDialog()
    }

    /** A refused MPIN asks again; other failures have shown their message already. */
    fun onRequestFailed() {
        // Once in, a failed request leaves the retailer where they are instead of prompting again.
        if (!isAuthenticated) {
            showMpinDialog()
        }
    }

    fun collapseFab() {
        binding.fabIcon.setImageResource(R.drawable.ic_fab_main)
        // Each card starts the close animation and is set GONE at once, in the same pass.
        for (card in listOf(binding.firstFabCard, binding.secondFabCard, binding.thirdFabCard)) {
            card.startAnimation(fabCloseAnimation.value)
            card.visibility = View.GONE
        }
        isFabExpanded = false
    }

    fun showSnackBar(message: String) {
        // Anchored on frameContainer, so the snackbar searches upward from the content area for
        // its parent layout.
        Snackbar.make(binding.frameContainer, message, Snackbar.LENGTH_LONG).show()
    }
}
