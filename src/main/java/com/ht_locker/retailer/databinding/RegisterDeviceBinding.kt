/*
 * Groups the device-registration form's views into one object that is built once with every view
 * given, so screen code reads the inputs, scan buttons, signature area and titles from it.
 */
package com.ht_locker.retailer.databinding

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView

/** The binding of fragment_register_device. FormClickListener reads etEmail as the key field, keyInput. */
class RegisterDeviceBinding(
    val root: ConstraintLayout,
    val btnAddDevice: Button,
    val btnScanImei1: ImageView,
    val btnScanImei2: ImageView,
    val cbAddEmiDetails: CheckBox,
    val etEmail: EditText,
    val etImei1: EditText,
    val etImei2: EditText,
    val etKeyType: EditText,
    val etPhone: EditText,
    val etType: EditText,
    val etUserName: EditText,
    val flSinganturePad: FrameLayout,
    val imgSignaturePreview: ImageView,
    val imgUserAvatar: ShapeableImageView,
    val llEmiConsent: LinearLayout,
    val llImei2: LinearLayout,
    val title: TextView,
    val tvImei1Title: TextView,
    val tvImei2Title: TextView,
    val tvPageTitle: TextView,
    val tvTypeTitle: TextView
) {
    /**
     * A getter, not a stored copy: it returns etEmail on every read, so code that uses keyInput
     * and code that uses etEmail act on the same EditText.
     */
    val keyInput get() = etEmail
}
