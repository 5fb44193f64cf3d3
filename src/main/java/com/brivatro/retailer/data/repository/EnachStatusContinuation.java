/*
 * Resumes RetailerRepository.fetchRetailerEnachStatus by calling it again with this object as its
 * continuation, and boxes a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class EnachStatusContinuation extends ContinuationImpl {
    Object savedValue;
    /**
     * The low bits hold the resume point; the OR in invokeSuspend adds only the sign bit, turning
     * a label of 1 into 0x80000001.
     */
    int label;
    Object result;
    final RetailerRepository outer;

    public EnachStatusContinuation(RetailerRepository retailerRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = retailerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object fetchRetailerEnachStatus = this.outer.fetchRetailerEnachStatus(null, this);
        // COROUTINE_SUSPENDED goes back unwrapped, because a boxed marker would be taken as a
        // finished result; anything else is wrapped below.
        if (fetchRetailerEnachStatus == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchRetailerEnachStatus;
        }
        return new ResultBox(fetchRetailerEnachStatus);
    }
}
