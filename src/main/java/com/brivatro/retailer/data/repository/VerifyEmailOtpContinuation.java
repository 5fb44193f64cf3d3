/*
 * Resumes RetailerKycRepository.verifyEmailOtp by calling it again with this object as its
 * continuation, and wraps a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class VerifyEmailOtpContinuation extends ContinuationImpl {
    Object savedValue;
    /**
     * The resume point sits in the low bits of label; the OR in invokeSuspend only sets the sign
     * bit, so 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final RetailerKycRepository outer;

    public VerifyEmailOtpContinuation(RetailerKycRepository retailerKycRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = retailerKycRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object verifyEmailOtp = this.outer.verifyEmailOtp(null, this);
        // The suspension marker passes back unboxed so the coroutine keeps waiting; only a
        // finished value is boxed below.
        if (verifyEmailOtp == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return verifyEmailOtp;
        }
        return new ResultBox(verifyEmailOtp);
    }
}
