/*
 * Resumes RetailerKycRepository.verifyAadhaar by calling it again with this object as its
 * continuation, and boxes a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class VerifyAadhaarContinuation extends ContinuationImpl {
    Object savedValue;
    /**
     * The resume point sits in the low bits; setting the sign bit in invokeSuspend keeps them, so
     * a label of 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final RetailerKycRepository outer;

    public VerifyAadhaarContinuation(RetailerKycRepository retailerKycRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = retailerKycRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object verifyAadhaar = this.outer.verifyAadhaar(null, this);
        // A repeat suspension returns the bare marker so the coroutine keeps waiting; any other
        // value is wrapped as the finished result.
        if (verifyAadhaar == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return verifyAadhaar;
        }
        return new ResultBox(verifyAadhaar);
    }
}
