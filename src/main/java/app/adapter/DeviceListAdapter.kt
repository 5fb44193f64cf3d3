/*
 * Binds each customer device to a row of the device list, with name, IDs, enrollment type, photo,
 * a status border and text, and a lock/unlock button shown only for active devices. The list given
 * to the constructor is kept by reference as items, and a copy of its contents taken at
 * construction is kept as allItems. filter rebuilds items from that copy, so the caller's list
 * changes with each search. Every click is handed to a separate listener object together with the
 * row's device, and the DevicesFragment supplies the context for Glide, colours and drawables.
 */
package app.adapter

import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.brivatro.retailer.ui.MultiActionClickListener
import com.brivatro.retailer.ui.TargetDataClickListener
import com.brivatro.retailer.ui.fragment.DevicesFragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivatro.retailer.data.model.DeviceItem
import com.ht_locker.retailer.R
import java.util.Locale

class DeviceListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shown rows. This is the caller's own list, not a copy, so clearing and refilling it in
     * filter also changes the list the caller holds.
     */
    val items: ArrayList<DeviceItem>
    /**
     * Full set to search. It is filled once in the constructor, so devices added to items later
     * are not searched by filter.
     */
    private val allItems = ArrayList<DeviceItem>()

    val detailListener: DevicesFragment
    val callListener: DevicesFragment
    val statusListener: DevicesFragment
    val fragment: DevicesFragment;

    constructor(
        items: java.util.ArrayList<DeviceItem>,
        detailListener: DevicesFragment,
        callListener: DevicesFragment,
        statusListener: DevicesFragment,
        fragment: DevicesFragment
    ) {
        this.items = items
        this.detailListener=detailListener
        this.callListener=callListener
        this.statusListener=statusListener
        this.fragment = fragment
        // This copy must be taken after items is assigned. An empty list gives an adapter with no
        // rows, and filter then always yields nothing.
        allItems.addAll(items)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only ever creates CustomerDeviceViewHolder.
        // Any other holder type would throw ClassCastException here.
        val viewHolder = holder as CustomerDeviceViewHolder

        val lockStatusView = viewHolder.lockState
        val deviceStatusView = viewHolder.deviceStatus
        val mainCard = viewHolder.mainCard
        val profileImage = viewHolder.profileImage
        val lockButton = viewHolder.lockButton


        val device = items[position]

        viewHolder.customerName.text = device.userName
        viewHolder.customerId.text = device.account_id
        viewHolder.imei.text = device.imei_no1
        viewHolder.mobile.text = device.phoneNumber
        // Every branch sets a text, so a recycled row never keeps an old label. For example, "2"
        // shows "New", and null or "5" shows "--".
        viewHolder.enrollmentTypeButton.text = when (device.enrollmentType) {
            "1" -> "Old"
            "2" -> "New"
            "3" -> "TV"
            else -> "--"
        }
        viewHolder.brandButton.text = device.manufacturer ?: "Unknown"
        viewHolder.emiAmount.text = device.customer_total_emi_amount ?: "not added"
        viewHolder.enrollDate.text = device.created_at ?: "N/A"

        if (!device.customerSelfi.isNullOrBlank()) {
            // The image URL is the API base URL, then the upload path, then the selfie file name.
            // The placeholder shows while the image loads or if loading fails.
            Glide.with(fragment)
                .load("${retailer.api.ApiClientProvider.baseUrl()}upload/customer_emi_details/${device.customerSelfi}")
                .placeholder(R.drawable.ic_person_placeholder)
                .into(profileImage)
        } else {
            // Clearing cancels any Glide load still pending for this recycled ImageView, so a late
            // image from a previous device cannot replace the placeholder.
            Glide.with(fragment).clear(profileImage)
            profileImage.setImageResource(R.drawable.ic_person_placeholder) }

        // A null deviceStatus shows as Inactive, so a recycled row never keeps another device's
        // status.

            val borderRes = when (device.deviceStatus ?: "") {
                "1" -> R.drawable.border_yellow
                "2" -> R.drawable.border_blue
                "3" -> R.drawable.border_red
                else -> R.drawable.border_gray
            }
            // The border is picked from the same status codes as the text below. "1" gives yellow,
            // "2" blue, "3" red, and anything else, null included, gives gray.
            mainCard.background = ContextCompat.getDrawable(fragment.requireActivity(), borderRes)

            val deviceStatusText = when (device.deviceStatus ?: "") {
                "1" -> "Initiate"
                "2" -> "Active"
                "3" -> "Uninstall"
                else -> "Inactive"
            }

            deviceStatusView.text = deviceStatusText


            // Status "1" shows blue, "2" green, and every other value red.
            val textColor = when (device.deviceStatus ?: "") {
                "1" -> if (device.deviceStatus.equals("1")) R.color.blue else R.color.red
                "2" -> if (device.deviceStatus.equals("2")) R.color.green else R.color.red
                "3" -> if (device.deviceStatus.equals("3")) R.color.red else R.color.red
                else -> {R.color.red}
            }
            deviceStatusView.setTextColor(ContextCompat.getColor(fragment.requireActivity(), textColor))




        // Lock "1" reads as Lock in blue. Every other value, null included, reads as Unlock in red.

            val lockText = when (device.deivce_lock ?: "") {
                "1" -> "Lock"
                "0" -> "Unlock"
                else -> "Unlock"
            }

            lockStatusView.text = lockText


            val lockTextColor = when (device.deivce_lock ?: "") {
                "1" -> if (device.deivce_lock.equals("1")) R.color.blue else R.color.red
                "0" -> if (device.deivce_lock.equals("0")) R.color.red else R.color.red
                else -> {R.color.red}
            }
            lockStatusView.setTextColor(
                ContextCompat.getColor(
                    fragment.requireActivity(),
                    lockTextColor
                )
            )

        // The listener gets the device, the holder and this adapter, along with the code 4. The
        // profile image handles its own tap apart from the card.
        viewHolder.profileImage.setOnClickListener(MultiActionClickListener(device, viewHolder, this, 4))

        // deviceStatus "2" is the value labelled "Active" above. Every bind sets visibility in
        // both branches, because recycled rows would otherwise keep a button that belongs to
        // another device.
        if (items[position].deviceStatus == "2") {
            lockButton.visibility = View.VISIBLE

            // A locked device ("1") is offered Unlock. Any other lock value is offered Lock. Both
            // buttons go through LockToggleListener with the row's position.
            if (items[position].deivce_lock == "1") {

                lockButton.text = "Unlock Device"
                lockButton.setIconResource(R.drawable.ic_unlock)
                lockButton.setBackgroundColor(ContextCompat.getColor(fragment.requireActivity(), R.color.red))

                // A locked row passes 0 and an unlocked row passes 1. The bound position is
                // captured here, so it becomes stale if items changes without a rebind.
                lockButton.setOnClickListener(LockToggleListener(this, position, device, 0))

            } else {


                lockButton.text = "Lock Device"
                lockButton.setIconResource(R.drawable.ic_app_lock)
                lockButton.setBackgroundColor(ContextCompat.getColor(fragment.requireActivity(), R.color.green))

                lockButton.setOnClickListener(LockToggleListener(this, position, device, 1))

            }
        } else {
            // Lock/unlock is only offered for active devices
            lockButton.visibility = View.GONE
        }


        // The whole card forwards taps to TargetDataClickListener with code 8 and this row's
        // device.
        mainCard.setOnClickListener(TargetDataClickListener(8, this, device))


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.device_info_layout, parent, false)
        return CustomerDeviceViewHolder(view)

    }


    /**
     * Matching is a case-insensitive substring test on name, phone, IMEI and account ID, and both
     * sides are lowercased with the default locale. For example, the query "98" keeps a device
     * whose phone is "9812…" even if its name does not match.
     */
    fun filter(charText: String) {

        val lowerCaseQuery = charText.lowercase(Locale.getDefault())

        // Every search starts from allItems, not from the last result. Typing a shorter query
        // therefore widens the results again.
        items.clear()

        if (lowerCaseQuery.isEmpty()) {
            items.addAll(allItems)
        } else {
            for (device in allItems) {
                // A null field becomes "" and never matches a non-empty query.
                val name = device.userName?.lowercase(Locale.getDefault()) ?: ""
                val mobile = device.phoneNumber?.lowercase(Locale.getDefault()) ?: ""
                val imei = device.imei_no1?.lowercase(Locale.getDefault()) ?: ""
                val account = device.account_id?.lowercase(Locale.getDefault()) ?: ""

                if (name.contains(lowerCaseQuery) ||
                    mobile.contains(lowerCaseQuery) ||
                    imei.contains(lowerCaseQuery) ||
                    account.contains(lowerCaseQuery)
                ) {
                    items.add(device)
                }
            }
        }

        // The whole list is replaced, so a full refresh is used instead of per-item notifications.
        notifyDataSetChanged()
    }

    /** Saves the customer image shown in the preview to the gallery, as the details screen does. */
    fun downloadPreviewImage(dialog: AlertDialog) {
        // The dialog's custom frame must hold an ImageView as its first child. If the frame is
        // missing, the child is missing or the child is another view type, the method returns and
        // does nothing.
        val imageView = dialog.findViewById<FrameLayout>(android.R.id.custom)?.getChildAt(0) as? ImageView ?: return
        TargetDataClickListener(1, imageView, fragment).onClick(null)
    }


}
