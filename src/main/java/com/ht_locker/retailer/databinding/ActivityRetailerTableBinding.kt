package com.ht_locker.retailer.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView

/** The views of activity_retailer_table: the table (two header rows) and the total points. */
class ActivityRetailerTableBinding(
    val root: LinearLayout,
    val backButton: View,
    val addButton: View,
    val keyButton: View,
    val retailerTable: TableLayout,
    val tvTotalKeys: TextView
)
