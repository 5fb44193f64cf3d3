package com.brivatro.retailer

import com.brivatro.retailer.ui.CallbackObserverAdapter

/** The registration form's observers, as RegisterDeviceFragment names the adapter. */
typealias ObserverAdapter = CallbackObserverAdapter
