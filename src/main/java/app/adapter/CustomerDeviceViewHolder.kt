/*
 * Looks up the views of a customer device row once, when the holder is built, so binding code can
 * set them without searching the view tree again. It sets no listeners and no text itself; every
 * field is a plain reference for the code that binds the row.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.ht_locker.retailer.R

import androidx.recyclerview.widget.RecyclerView

class CustomerDeviceViewHolder(view: View):RecyclerView.ViewHolder(view) {
    val customerName: TextView = view.findViewById(R.id.tvCustomerName)
    val customerId: TextView = view.findViewById(R.id.tvCustomerId)
    val imei: TextView = view.findViewById(R.id.tvImei)
    val enrollmentTypeButton: TextView = view.findViewById(R.id.btnOldDevice)
    val brandButton: TextView = view.findViewById(R.id.btnBrand)
    val enrollDate: TextView = view.findViewById(R.id.tvEnrollDate)
    val deviceStatus: TextView = view.findViewById(R.id.tvDeviceStatus)
    val emiAmount: TextView = view.findViewById(R.id.tv_emi_amount)
    val lockState: TextView = view.findViewById(R.id.tv_state)
    val mobile: TextView = view.findViewById(R.id.tvMobile)
    val mainCard: RelativeLayout = view.findViewById(R.id.cv_main)
    val profileImage: ImageView = view.findViewById(R.id.imgProfile)

    init {
        // Looked up but not kept
        val layout:RelativeLayout=view.findViewById(R.id.relativeLayoutTopSection)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this lookup runs after
     * the init block above.
     */
    val lockButton: MaterialButton = view.findViewById(R.id.btnLockUnlock)

}
