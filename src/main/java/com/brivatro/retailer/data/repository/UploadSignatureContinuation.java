/*
 * Resumes SignatureRepository.uploadSignature by calling it again with this object as its
 * continuation; five saved fields carry values across the suspension, and a finished value is
 * wrapped in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class UploadSignatureContinuation extends ContinuationImpl {
    Object savedValue;
    Object savedValue1;
    Object savedValue2;
    Object savedValue3;
    Object savedValue4;
    /**
     * The low bits of label keep the resume point; the OR in invokeSuspend adds only the top bit,
     * turning a label of 1 into 0x80000001.
     */
    int label;
    Object result;
    final SignatureRepository outer;

    public UploadSignatureContinuation(SignatureRepository signatureRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = signatureRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object uploadSignature = this.outer.uploadSignature(null, null, this);
        // The suspension marker is returned bare so the coroutine stays suspended; only a finished
        // value reaches the ResultBox below.
        if (uploadSignature == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return uploadSignature;
        }
        return new ResultBox(uploadSignature);
    }
}
