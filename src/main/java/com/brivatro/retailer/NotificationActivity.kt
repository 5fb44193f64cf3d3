package com.brivatro.retailer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ht_locker.retailer.R

/** Home's notification bell: the retailer's notifications (none are sent to this app yet). */
class NotificationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
    }
}
