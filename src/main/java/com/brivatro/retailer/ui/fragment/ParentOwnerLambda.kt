/*
 * Adapts an owner-producing function into a Lambda-based Function0 that defers to the producer on
 * every invoke without caching.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ParentOwnerLambda(private val ownerProducer:()-> ViewModelStoreOwner  ) : Lambda<ViewModelStoreOwner>(0) ,
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
