/*
 * Resumes PaymentRepository.getWalletTransaction by calling it again with this object as its
 * continuation, and boxes a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class WalletTransactionContinuation extends ContinuationImpl {
    Object savedValue;
    /**
     * The low bits of label keep the resume point; the OR in invokeSuspend adds only the top bit,
     * so a label of 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final PaymentRepository outer;

    public WalletTransactionContinuation(PaymentRepository paymentRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = paymentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object walletTransaction = this.outer.getWalletTransaction(null, this);
        // COROUTINE_SUSPENDED is returned unwrapped so the caller sees another suspension; any
        // other value is treated as finished and wrapped in a ResultBox.
        if (walletTransaction == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return walletTransaction;
        }
        return new ResultBox(walletTransaction);
    }
}
