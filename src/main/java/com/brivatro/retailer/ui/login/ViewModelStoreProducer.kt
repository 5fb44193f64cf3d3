/*
 * Gives the QR update activity's ViewModelStore to whatever builds its view model, scoping the
 * model to that activity.
 */
package com.brivatro.retailer.ui.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    activity: QRUpdateActivity
) : () -> ViewModelStore {

    private val activity: ComponentActivity = activity

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
