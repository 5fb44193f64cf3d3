/*
 * Resumes PaymentRepository.getUpcomingEmi by calling it again with this object as its
 * continuation, and boxes a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class UpcomingEmiContinuation extends ContinuationImpl {
    Object savedValue;
    /**
     * The low bits of label hold the resume point; the OR in invokeSuspend only adds the sign bit,
     * so a label of 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final PaymentRepository outer;

    public UpcomingEmiContinuation(PaymentRepository paymentRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = paymentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object upcomingEmi = this.outer.getUpcomingEmi(null, this);
        // COROUTINE_SUSPENDED is returned unwrapped so the caller still sees a suspension; only a
        // finished value is boxed.
        if (upcomingEmi == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return upcomingEmi;
        }
        return new ResultBox(upcomingEmi);
    }
}
