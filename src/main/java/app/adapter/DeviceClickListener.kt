/*
 * The two constructors differ only in argument order, and that order alone sets the private dial
 * flag read on every click. Swapping the arguments at a call site still compiles but switches the
 * row between dialing and selecting.
 */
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
    private val adapter: RecordAdapter,
    private val dial: Boolean
) : View.OnClickListener {
    constructor(item: DeviceItem, adapter: RecordAdapter) : this(item, adapter, true)

    constructor(adapter: RecordAdapter, item: DeviceItem) : this(item, adapter, false)

    override fun onClick(v: View) {
        if (dial) {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // no call permission is needed.
            v.context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.phoneNumber)))
        } else {
            adapter.onItemClick(item)
        }
    }
}
