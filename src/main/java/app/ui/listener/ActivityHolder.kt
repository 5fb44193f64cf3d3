package app.ui.listener

import android.app.Activity

/** The screen that DialogClickListener kind 0 closes. */
class ActivityHolder(val activity: Activity)
