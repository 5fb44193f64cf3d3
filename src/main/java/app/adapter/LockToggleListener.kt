package app.adapter

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast

import com.brivatro.retailer.data.model.DeviceItem

/**
 * Mode 0 sends unlock with code "2" through statusListener; any other mode sends lock with "1"
 * through callListener.
 */
class LockToggleListener(
    val fragment: DeviceListAdapter, val position: Int,
    val device: DeviceItem,val mode:Int
):View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode){
            0->{
                val f=fragment.statusListener
                val connectivityManager = f.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // A null active network is treated as offline, and only a toast is shown.
                val activeNetwork = connectivityManager.activeNetworkInfo

                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
                    // Internet is available, perform the operation
                    f.pageNumber = position
                    f.sortOrder = "unlock"
                    f.sendDeviceCommand(device.deviceId, f.sortOrder.toString(), "2")
                } else {
                    // No internet connection
                    Toast.makeText(f.requireActivity(), "No Internet !!", Toast.LENGTH_SHORT).show()
                }
            }
            else->{
                val f=fragment.callListener
                val connectivityManager = f.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetworkInfo

                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
                    // Internet is available, perform the operation
                    f.pageNumber = position
                    f.sortOrder = "lock"
                    f.sendDeviceCommand(device.deviceId, f.sortOrder.toString(), "1")
                } else {
                    // No internet connection
                    Toast.makeText(f.requireActivity(), "No Internet !!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
