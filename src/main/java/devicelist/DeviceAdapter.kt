package devicelist

/** The device list's adapter and row holder under the names the preview click uses. */
typealias DeviceAdapter = app.adapter.DeviceListAdapter
typealias DeviceViewHolder = app.adapter.CustomerDeviceViewHolder
