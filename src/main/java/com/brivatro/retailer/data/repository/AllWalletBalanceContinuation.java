/*
 * Resumes RetailerRepository.fetchAllWalletBalance by calling it again with this object as its
 * continuation, and boxes a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class AllWalletBalanceContinuation extends ContinuationImpl {
    Object savedValue;
    /**
     * The resume point sits in the low bits of label; setting the sign bit leaves them intact, so
     * a label of 2 becomes 0x80000002.
     */
    int label;
    Object result;
    final RetailerRepository outer;

    public AllWalletBalanceContinuation(RetailerRepository retailerRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = retailerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object fetchAllWalletBalance = this.outer.fetchAllWalletBalance(null, this);
        // The suspension marker is returned unboxed so the caller still sees it as a suspension;
        // only a finished value reaches the ResultBox below.
        if (fetchAllWalletBalance == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchAllWalletBalance;
        }
        return new ResultBox(fetchAllWalletBalance);
    }
}
