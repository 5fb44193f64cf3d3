package databinding

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView

/** The binding of fragment_register_device. The listeners also call some views by other names. */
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
    val keyTypeInput get() = etKeyType
    val selectedNameText get() = etKeyType
    val nameInput get() = etUserName
    val phoneInput get() = etPhone
    val keyInput get() = etEmail
    val imei1Input get() = etImei1
    val firstScanInput get() = etImei1
    val imei2Input get() = etImei2
    val secondScanInput get() = etImei2
    val imagePreview get() = imgUserAvatar
    val deviceTypeText get() = etType
}
