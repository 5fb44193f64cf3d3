/*
 * Shows only what the activity_notification layout holds, and nothing here loads or binds data.
 * super.onCreate runs first, as Android requires.
 */
package com.brivatro.retailer

import android.os.Bundle
import com.brivatro.retailer.ui.BaseThemedActivity
import com.ht_locker.retailer.R

/** Home's notification bell: the retailer's notifications (none are sent to this app yet). */
class NotificationActivity : BaseThemedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
    }
}
