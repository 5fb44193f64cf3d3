package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

/**
 * Keeps otpLogin's suspended state, arg0 to arg3 included, until the next invokeSuspend resumes
 * the call.
 */
public final class OtpLoginContinuation extends ContinuationImpl {
   Object arg0;
   Object arg1;
   Object arg2;
   Object arg3;
   Object result;
   int label;
   final AuthRepository repository;

   public OtpLoginContinuation(AuthRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Mark the call as a resumption so the suspend function reuses this continuation
      this.label |= Integer.MIN_VALUE;
      result = this.repository.otpLogin((String)null, (String)null, (String)null, (String)null, this);
      // The suspension marker passes up untouched; any finished value is boxed in ResultBox.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new ResultBox(result);
   }
}
