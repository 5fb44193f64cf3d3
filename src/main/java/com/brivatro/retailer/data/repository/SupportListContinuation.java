package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

/**
 * Keeps fetchSupportList's suspended state; there is no arg field because the call takes only the
 * continuation.
 */
public final class SupportListContinuation extends ContinuationImpl {
   Object result;
   int label;
   final CustomerSupportRepository repository;

   public SupportListContinuation(CustomerSupportRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Mark the call as a resumption so the suspend function reuses this continuation
      this.label |= Integer.MIN_VALUE;
      result = this.repository.fetchSupportList(this);
      // The suspension marker passes up untouched; a finished value is boxed in ResultBox.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new ResultBox(result);
   }
}
