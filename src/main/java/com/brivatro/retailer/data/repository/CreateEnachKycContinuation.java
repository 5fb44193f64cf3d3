/*
 * Resumes RetailerKycRepository.createEnachKyc after a suspension by calling it again with this
 * object as its continuation, and passes its return value back unchanged.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CreateEnachKycContinuation extends ContinuationImpl {
    Object savedValue;
    int label;
    Object result;
    final RetailerKycRepository outer;

    public CreateEnachKycContinuation(RetailerKycRepository retailerKycRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = retailerKycRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        // The return value is not wrapped, so the suspension marker and a finished value reach the
        // caller in the same form.
        return this.outer.createEnachKyc(null, this);
    }
}
