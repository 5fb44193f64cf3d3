/*
 * Resumes PaymentRepository.getEnachHistory, which takes no argument besides the continuation, so
 * there are no saved fields; a finished value comes back in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class EnachHistoryContinuation extends ContinuationImpl {
    /**
     * The resume point lives in the low bits, untouched when invokeSuspend ORs in the sign bit, so
     * 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final PaymentRepository outer;

    public EnachHistoryContinuation(PaymentRepository paymentRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = paymentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object enachHistory = this.outer.getEnachHistory(this);
        // A repeat suspension returns the bare marker so the coroutine keeps waiting instead of
        // completing with it.
        if (enachHistory == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return enachHistory;
        }
        return new ResultBox(enachHistory);
    }
}
