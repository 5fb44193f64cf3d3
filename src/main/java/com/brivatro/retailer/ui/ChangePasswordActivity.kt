/*
 * Builds the password-change screen from its layout without generated binding code. It looks up
 * the back icon, the submit button and the old, new and confirm fields, and throws a
 * NullPointerException naming the resource of any that is missing. The filled
 * ChangePasswordBinding becomes the content view before the back icon gets its listener and the
 * kind-1 listener runs, so binding is already assigned when either could read it. The view model
 * is created on first read by a factory that wraps ChangePasswordRepository around the shared API
 * service.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import com.ht_locker.retailer.databinding.ChangePasswordBinding
import androidx.viewbinding.ViewBindings
import com.brivatro.retailer.data.repository.ChangePasswordRepository
import com.brivatro.retailer.viewmodel.ChangePasswordViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.ht_locker.retailer.R
import com.brivatro.retailer.viewmodel.ViewModelFactory
import retailer.api.ApiClientProvider

/**
 * Changes the password (api/ChangePassword); opened from the profile menu.
 * ChangePasswordClickListener does the work: kind 0 goes back, kind 1 wires the submit button and
 * the observers, kind 2 checks and submits.
 */
class ChangePasswordActivity : BaseThemedActivity() {

    lateinit var binding: ChangePasswordBinding
    /**
     * ViewModelLazy creates the view model on first read and keeps it in the store that the
     * provider returns. The factory lambda, and so the repository, runs only when that store has
     * no instance yet.
     */
    val viewModel: ChangePasswordViewModel by ViewModelLazy(
        ChangePasswordViewModel::class,
        ChangePasswordViewModelStoreProvider(this),
        { ViewModelFactory { ChangePasswordViewModel(ChangePasswordRepository(ApiClientProvider.getApiService())) } },
        ChangePasswordCreationExtras(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and not attached; setContentView attaches the root later.
        val view = layoutInflater.inflate(R.layout.activity_change_password, null, false)

        // Fails like generated view binding when a required view is absent from the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back) ?: throw missingView(R.id.iv_back)
        val btnSubmit = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_change_password)
            ?: throw missingView(R.id.btn_change_password)
        val etConfirm = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.et_confirm_password)
            ?: throw missingView(R.id.et_confirm_password)
        val etNew = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.et_new_password)
            ?: throw missingView(R.id.et_new_password)
        val etOld = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.et_old_password)
            ?: throw missingView(R.id.et_old_password)
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        binding = ChangePasswordBinding(view as ConstraintLayout, ivBack, btnSubmit, etConfirm, etNew, etOld)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener(ChangePasswordClickListener(this, 0))
        // Called directly with a null view instead of from a click, so kind 1 runs exactly once
        // per onCreate, after the content view is set.
        ChangePasswordClickListener(this, 1).onClick(null)
    }
}
