/*
 * Resumes DeviceListRepository.deviceList by calling it again with this object as its
 * continuation, and boxes a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class DeviceListContinuation2 extends ContinuationImpl {
    Object savedValue;
    /**
     * The low bits of label hold the resume point and are left as they are when invokeSuspend sets
     * the sign bit, so 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final DeviceListRepository outer;

    public DeviceListContinuation2(DeviceListRepository deviceListRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = deviceListRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object deviceList = this.outer.deviceList(null, this);
        // The suspension marker passes through unboxed so the coroutine stays suspended until it
        // is resumed again.
        if (deviceList == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return deviceList;
        }
        return new ResultBox(deviceList);
    }
}
