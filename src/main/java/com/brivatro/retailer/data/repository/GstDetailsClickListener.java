/*
 * Resumes RetailerKycRepository.verifyPan by calling it again with this object as its
 * continuation, and wraps a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class GstDetailsClickListener extends ContinuationImpl {
    Object savedValue;
    /**
     * The resume point is in the low bits of label; invokeSuspend adds only the sign bit, so a
     * label of 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final RetailerKycRepository outer;

    public GstDetailsClickListener(RetailerKycRepository retailerKycRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = retailerKycRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object verifyPan = this.outer.verifyPan(null, this);
        // COROUTINE_SUSPENDED is returned bare so the caller still sees a suspension rather than a
        // boxed value.
        if (verifyPan == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return verifyPan;
        }
        return new ResultBox(verifyPan);
    }
}
