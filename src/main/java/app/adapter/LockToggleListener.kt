/*
 * Sends a lock or unlock command for one device row when its button is clicked, but only while the
 * phone reports a connected or connecting network. The mode chosen at construction picks the path:
 * 0 uses the adapter's statusListener and sends "unlock" with "2", and any other mode uses
 * callListener and sends "lock" with "1". Before sending, it stores the row position in pageNumber
 * and the command in sortOrder on that fragment.
 */
package app.adapter

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast

import com.brivatro.retailer.data.model.DeviceItem

class LockToggleListener(
    val adapter: DeviceListAdapter, val position: Int,
    val device: DeviceItem,val mode:Int
):View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode){
            0->{
                val fragment=adapter.statusListener
                // activeNetworkInfo is null when there is no default network, and that case falls
                // through to the toast branch.
                val connectivityManager = fragment.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetworkInfo

                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
                    // Internet is available, perform the operation
                    fragment.pageNumber = position
                    fragment.sortOrder = "unlock"
                    // The command string is read back from sortOrder, so the assignment on the
                    // line above must come first.
                    fragment.sendDeviceCommand(device.deviceId, fragment.sortOrder.toString(), "2")
                } else {
                    // No internet connection
                    Toast.makeText(fragment.requireActivity(), "No Internet !!", Toast.LENGTH_SHORT).show()
                }
            }
            else->{
                val fragment=adapter.callListener
                val connectivityManager = fragment.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetworkInfo

                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
                    // Internet is available, perform the operation
                    fragment.pageNumber = position
                    fragment.sortOrder = "lock"
                    fragment.sendDeviceCommand(device.deviceId, fragment.sortOrder.toString(), "1")
                } else {
                    // No internet connection
                    Toast.makeText(fragment.requireActivity(), "No Internet !!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
