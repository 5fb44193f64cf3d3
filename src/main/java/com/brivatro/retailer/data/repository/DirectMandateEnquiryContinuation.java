package com.brivatro.retailer.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for MandateRepository2.getDirectMandateEnquiry. savedValue holds state kept across
 * suspension.
 */
public final class DirectMandateEnquiryContinuation extends ContinuationImpl {
    Object savedValue;
    int label;
    Object result;
    final MandateRepository2 outer;

    public DirectMandateEnquiryContinuation(MandateRepository2 mandateRepository2, ContinuationImpl completion) {
        super(completion);
        this.outer = mandateRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        // Returned as is, suspended marker included; nothing is wrapped.
        return this.outer.getDirectMandateEnquiry(null, this);
    }
}
