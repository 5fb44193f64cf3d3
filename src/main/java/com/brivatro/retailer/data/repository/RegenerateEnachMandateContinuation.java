/*
 * Resumes MandateRepository.regenerateEnachMandate after a suspension by calling it again with
 * this object as its continuation, and returns its result unchanged.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegenerateEnachMandateContinuation extends ContinuationImpl {
    Object savedValue;
    int label;
    Object result;
    final MandateRepository outer;

    public RegenerateEnachMandateContinuation(MandateRepository mandateRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = mandateRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        // The return value is not boxed, so the suspension marker and a finished value reach the
        // caller in the same form.
        return this.outer.regenerateEnachMandate(null, this);
    }
}
