package com.ht_locker.retailer.databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/**
 * The views of activity_change_password that ChangePasswordClickListener and
 * ChangePasswordResultHandler read.
 */
class ChangePasswordBinding(
    val root: ConstraintLayout,
    val ivBack: ImageView,
    val btnChangePassword: MaterialButton,
    val etConfirmPassword: TextInputEditText,
    val etNewPassword: TextInputEditText,
    val etOldPassword: TextInputEditText
)
