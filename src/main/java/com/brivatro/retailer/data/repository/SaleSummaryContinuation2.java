/*
 * Resumes RetailerRepository.fetchSaleSummary by calling it again with this object as its
 * continuation, and boxes a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class SaleSummaryContinuation2 extends ContinuationImpl {
    Object savedValue;
    /**
     * The low bits of label keep the resume point; the OR in invokeSuspend adds only the top bit,
     * so 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final RetailerRepository outer;

    public SaleSummaryContinuation2(RetailerRepository retailerRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = retailerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object fetchSaleSummary = this.outer.fetchSaleSummary(null, this);
        // A repeat suspension goes back as the bare marker, because boxing it would make the
        // caller treat it as a result.
        if (fetchSaleSummary == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchSaleSummary;
        }
        return new ResultBox(fetchSaleSummary);
    }
}
