/*
 * Resumes SaleSummaryRepository.saleSummary by calling it again with this object as its
 * continuation, and wraps a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class SaleSummaryContinuation extends ContinuationImpl {
    Object savedValue;
    /**
     * The resume point is kept in the low bits; setting the sign bit in invokeSuspend turns a
     * label of 1 into 0x80000001.
     */
    int label;
    Object result;
    final SaleSummaryRepository outer;

    public SaleSummaryContinuation(SaleSummaryRepository saleSummaryRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = saleSummaryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object saleSummary = this.outer.saleSummary(null, this);
        // COROUTINE_SUSPENDED is returned unwrapped so the coroutine keeps waiting rather than
        // completing with the marker.
        if (saleSummary == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return saleSummary;
        }
        return new ResultBox(saleSummary);
    }
}
