package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

/**
 * Keeps submitEnachKycUpdate's suspended state, including arg0, until the next invokeSuspend
 * resumes the call.
 */
public final class OrderContinuation3 extends ContinuationImpl {
   Object arg0;
   Object result;
   int label;
   final RetailerKycRepository repository;

   public OrderContinuation3(RetailerKycRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Mark the call as a resumption so the suspend function reuses this continuation
      this.label |= Integer.MIN_VALUE;
      result = this.repository.submitEnachKycUpdate(null, this);
      // The suspension marker passes up untouched; any finished value is boxed in ResultBox.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new ResultBox(result);
   }
}
