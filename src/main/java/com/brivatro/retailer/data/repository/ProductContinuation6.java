package com.brivatro.retailer.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps deleteProduct's suspended state, including arg0, until the next invokeSuspend.
 */
public final class ProductContinuation6 extends ContinuationImpl {
   Object arg0;
   Object result;
   int label;
   final DeviceRepository repository;

   public ProductContinuation6(DeviceRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Mark the call as a resumption so the suspend function reuses this continuation
      this.label |= Integer.MIN_VALUE;
      // Returned as is, with no Result boxing.
      return this.repository.deleteProduct((String)null, this);
   }
}
