/*
 * Resumes EnachRepository.createEnachMandate after a suspension by calling it again with this
 * object as its continuation, and hands back its return value unchanged.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CreateEnachContinuation extends ContinuationImpl {
    Object savedValue;
    int label;
    Object result;
    final EnachRepository outer;

    public CreateEnachContinuation(EnachRepository enachRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = enachRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        // No ResultBox here: the suspension marker and a finished value both pass straight to the
        // caller.
        return this.outer.createEnachMandate(null, this);
    }
}
