/*
 * Resumes RetailerRepository.fetchDeviceList by calling it again with this object as its
 * continuation, and wraps a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class DeviceListContinuation extends ContinuationImpl {
    Object savedValue;
    /**
     * The low bits keep the resume point; the OR in invokeSuspend only adds the top bit, so a
     * label of 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final RetailerRepository outer;

    public DeviceListContinuation(RetailerRepository retailerRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = retailerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object fetchDeviceList = this.outer.fetchDeviceList(null, this);
        // A repeat suspension returns the bare COROUTINE_SUSPENDED marker; boxing it would make
        // the caller take it for a finished result.
        if (fetchDeviceList == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchDeviceList;
        }
        return new ResultBox(fetchDeviceList);
    }
}
