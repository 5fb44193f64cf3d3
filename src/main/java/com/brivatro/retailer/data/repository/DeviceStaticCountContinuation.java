/*
 * Resumes RetailerRepository.fetchDeviceStaticCount by calling it again with this object as its
 * continuation, and wraps a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class DeviceStaticCountContinuation extends ContinuationImpl {
    Object savedValue;
    /**
     * The resume point is kept in the low bits; the OR in invokeSuspend sets only the sign bit, so
     * a label of 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final RetailerRepository outer;

    public DeviceStaticCountContinuation(RetailerRepository retailerRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = retailerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object fetchDeviceStaticCount = this.outer.fetchDeviceStaticCount(null, this);
        // COROUTINE_SUSPENDED goes back unwrapped so the caller sees another suspension rather
        // than a result; any other return value gets boxed below.
        if (fetchDeviceStaticCount == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchDeviceStaticCount;
        }
        return new ResultBox(fetchDeviceStaticCount);
    }
}
