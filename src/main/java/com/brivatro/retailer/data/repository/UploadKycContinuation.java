/*
 * Resumes KycRepository.uploadKycImages after a suspension by calling it again with this object as
 * its continuation; seven saved fields carry values across the suspension.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadKycContinuation extends ContinuationImpl {
    Object savedValue;
    Object savedValue1;
    Object savedValue2;
    Object savedValue3;
    Object savedValue4;
    Object savedValue5;
    Object savedValue6;
    int label;
    Object result;
    final KycRepository outer;

    public UploadKycContinuation(KycRepository kycRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = kycRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        // Each of the seven arguments is null on this path, and the return value, whether the
        // marker or a result, goes back unwrapped.
        return this.outer.uploadKycImages(null, null, null, null, null, null, null, this);
    }
}
