package com.brivatro.retailer.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps getSettings's state; there is no arg field because the call takes only the continuation.
 */
public final class ShipmentContinuation3 extends ContinuationImpl {
   Object result;
   int label;
   final AuthSettingsRepository repository;

   public ShipmentContinuation3(AuthSettingsRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Mark the call as a resumption so the suspend function reuses this continuation
      this.label |= Integer.MIN_VALUE;
      // Returned as is, with no Result boxing.
      return this.repository.getSettings(this);
   }
}
