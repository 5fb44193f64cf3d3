package app.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import com.brivatro.retailer.data.model.DeviceItem

/**
 * A device row's clicks: built (item, adapter) it dials the customer; built (adapter, item) it
 * hands the item to the adapter's listener.
 */
class DeviceClickListener private constructor(
    private val item: DeviceItem,
    private val adapter: x2.d_2,
    private val dial: Boolean
) : View.OnClickListener {
    constructor(item: DeviceItem, adapter: x2.d_2) : this(item, adapter, true)

    constructor(adapter: x2.d_2, item: DeviceItem) : this(item, adapter, false)

    override fun onClick(v: View) {
        if (dial) {
            v.context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.phoneNumber)))
        } else {
            adapter.onItemClick(item)
        }
    }
}
