package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

/**
 * Resume frame for EmiPaymentHistoryRepository.viewEmiPayment. savedValue holds state kept across
 * suspension, so null is passed on resume.
 */
public final class ViewEmiPaymentContinuation extends ContinuationImpl {
    Object savedValue;
    int label;
    Object result;
    final EmiPaymentHistoryRepository outer;

    public ViewEmiPaymentContinuation(EmiPaymentHistoryRepository emiPaymentHistoryRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = emiPaymentHistoryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object viewEmiPayment = this.outer.viewEmiPayment(null, this);
        // Keep the suspended marker unwrapped; only a completed value is wrapped below.
        if (viewEmiPayment == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return viewEmiPayment;
        }
        return new ResultBox(viewEmiPayment);
    }
}
