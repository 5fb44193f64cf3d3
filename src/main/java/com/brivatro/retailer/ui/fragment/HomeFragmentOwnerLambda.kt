/*
 * A function object that always returns the HomeFragment it was built with, for places that expect
 * a Fragment producer.
 */
package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class HomeFragmentOwnerLambda(private val fragment: HomeFragment) : Lambda<Fragment>(0) , Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }

}
