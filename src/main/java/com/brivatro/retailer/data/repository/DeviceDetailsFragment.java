/*
 * Resumes EnachRepository.getRetailerEnachStatus by calling it again with this object as its
 * continuation, and boxes a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class DeviceDetailsFragment extends ContinuationImpl {
    Object savedValue;
    /**
     * The resume point sits in the low bits of label; the OR in invokeSuspend keeps them and adds
     * the sign bit, so 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final EnachRepository outer;

    public DeviceDetailsFragment(EnachRepository enachRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = enachRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object retailerEnachStatus = this.outer.getRetailerEnachStatus(null, this);
        // When the call suspends again, its marker goes back bare so the coroutine keeps waiting;
        // only a finished value gets boxed.
        if (retailerEnachStatus == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return retailerEnachStatus;
        }
        return new ResultBox(retailerEnachStatus);
    }
}
