/*
 * Resumes uploadRetailerImage on the held repository, passing this object back as its continuation
 * so the suspend method picks up where it paused.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InventoryContinuation6 extends ContinuationImpl {
   Object arg0;
   Object arg1;
   Object result;
   int label;
   final DocumentUploadRepository repository;

   public InventoryContinuation6(DocumentUploadRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Mark the call as a resumption so the suspend function reuses this continuation
      this.label |= Integer.MIN_VALUE;
      // Returned as is, without ResultBox wrapping, whether the method suspends again or finishes.
      return this.repository.uploadRetailerImage(null, null, this);
   }
}
