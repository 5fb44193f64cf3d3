/*
 * Resumes DocumentUploadRepository.uploadAadharBack after a suspension by calling it again with
 * this object as its continuation; the two saved fields carry values across the suspension.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AadharBackUploadContinuation extends ContinuationImpl {
    Object savedValue;
    Object savedValue1;
    int label;
    Object result;
    final DocumentUploadRepository outer;

    public AadharBackUploadContinuation(DocumentUploadRepository documentUploadRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = documentUploadRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        // Whatever the call returns, whether the suspension marker or a finished value, goes back
        // to the caller as is, with no ResultBox around it.
        return this.outer.uploadAadharBack(null, null, this);
    }
}
