/*
 * Resumes EmiPaymentRepository.addEmiPayment by calling it again with this object as its
 * continuation, then wraps a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class AddEmiPaymentContinuation extends ContinuationImpl {
    Object savedValue;
    /**
     * The resume point sits in the low bits; the OR in invokeSuspend sets only the top bit, so a
     * label of 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final EmiPaymentRepository outer;

    public AddEmiPaymentContinuation(EmiPaymentRepository emiPaymentRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = emiPaymentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object addEmiPayment = this.outer.addEmiPayment(null, this);
        // COROUTINE_SUSPENDED means the call suspended again, so it goes back unwrapped and the
        // coroutine keeps waiting instead of taking the marker as a result.
        if (addEmiPayment == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return addEmiPayment;
        }
        return new ResultBox(addEmiPayment);
    }
}
