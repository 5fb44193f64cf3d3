/*
 * Holds four views of the transaction screen, each assigned separately after construction; reading
 * one before it is assigned throws UninitializedPropertyAccessException.
 */
package com.ht_locker.retailer.databinding

import android.widget.EditText
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/** The views of fragment_transaction that TransactionFragment keeps. */
class FragmentTransactionBinding {
    lateinit var searchInput: EditText
    lateinit var recyclerView: RecyclerView
    lateinit var tabLayout: TabLayout
    lateinit var cardView: CardView
}
