package binding

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ht_locker.retailer.R

/** The binding of fragment_kyc (the customer's KYC documents). KycClickListener calls the status views by short names. */
class FragmentDocumentDetailsBinding private constructor(val root: View) {
    val tvSkip: TextView = root.findViewById(R.id.tvSkip)
    val tvUploadUserPhoto: TextView = root.findViewById(R.id.tvUploadUserPhoto)
    val tvUploadAadharFront: TextView = root.findViewById(R.id.tvUploadAadharFront)
    val tvUploadAadharBack: TextView = root.findViewById(R.id.tvUploadAadharBack)
    val tvPanFront: TextView = root.findViewById(R.id.tvPanFront)
    val tvUploadPanBack: TextView = root.findViewById(R.id.tvUploadPanBack)
    val tvUploadPassBook: TextView = root.findViewById(R.id.tvUploadPassBook)
    val tvUserPhotoStatus: TextView = root.findViewById(R.id.tvUserPhotoStatus)
    val tvAadharFrontStatus: TextView = root.findViewById(R.id.tvAadharFrontStatus)
    val tvAadharBackStatus: TextView = root.findViewById(R.id.tvAadharBackStatus)
    val tvPanFrontStatus: TextView = root.findViewById(R.id.tvPanFrontStatus)
    val tvPanBackStatus: TextView = root.findViewById(R.id.tvPanBackStatus)
    val tvPassbookStatus: TextView = root.findViewById(R.id.tvPassbookStatus)
    val btnSubmitKYC: Button = root.findViewById(R.id.btnSubmitKYC)

    val userPhoto get() = tvUserPhotoStatus
    val aadharFront get() = tvAadharFrontStatus
    val aadharBack get() = tvAadharBackStatus
    val panFront get() = tvPanFrontStatus
    val panBack get() = tvPanBackStatus
    val passbook get() = tvPassbookStatus

    companion object {
        fun bind(view: View): FragmentDocumentDetailsBinding = FragmentDocumentDetailsBinding(view)
    }
}
