package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment

/** A producer of the fragment that owns the view models (OwnerStoreProducer's source). */
typealias FragmentOwnerSource = () -> Fragment
