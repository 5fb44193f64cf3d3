package com.brivatro.retailer.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for MandateEnquiryRepository.getMandateEnquiry. savedValue holds state kept across
 * suspension.
 */
public final class MandateEnquiryContinuation extends ContinuationImpl {
    Object savedValue;
    int label;
    Object result;
    final MandateEnquiryRepository outer;

    public MandateEnquiryContinuation(MandateEnquiryRepository mandateEnquiryRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = mandateEnquiryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        // Returned as is, suspended marker included, with no wrapping here.
        return this.outer.getMandateEnquiry(null, this);
    }
}
