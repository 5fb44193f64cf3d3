package com.brivatro.retailer.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps fetchProductList's suspended state, including arg0, until the next invokeSuspend.
 */
public final class ProductContinuation2 extends ContinuationImpl {
   Object arg0;
   Object result;
   int label;
   final DeviceRepository repository;

   public ProductContinuation2(DeviceRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Mark the call as a resumption so the suspend function reuses this continuation
      this.label |= Integer.MIN_VALUE;
      // Returned as is, marker or value, with no Result boxing.
      return this.repository.fetchProductList((String)null, this);
   }
}
