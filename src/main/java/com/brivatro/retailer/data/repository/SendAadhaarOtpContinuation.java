/*
 * Resumes RetailerKycRepository.sendAadhaarOtp by calling it again with this object as its
 * continuation, and wraps a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class SendAadhaarOtpContinuation extends ContinuationImpl {
    Object savedValue;
    /**
     * The resume point sits in the low bits and is left intact when invokeSuspend ORs in the sign
     * bit, so 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final RetailerKycRepository outer;

    public SendAadhaarOtpContinuation(RetailerKycRepository retailerKycRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = retailerKycRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object sendAadhaarOtp = this.outer.sendAadhaarOtp(null, this);
        // The suspension marker goes back bare so the coroutine stays suspended; any other value
        // is taken as finished and boxed.
        if (sendAadhaarOtp == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return sendAadhaarOtp;
        }
        return new ResultBox(sendAadhaarOtp);
    }
}
