package com.brivatro.retailer.data.repository;

import com.brivatro.retailer.utils.ResultBox;

/**
 * Continuation driving DeviceListFetchRepository.fetchDeviceList. The result field holds the resume
 * value and label holds the state.
 */
public final class MandateRepositoryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final DeviceListFetchRepository this$0;

    public MandateRepositoryContinuation(DeviceListFetchRepository deviceListFetchRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = deviceListFetchRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.fetchDeviceList(null, this);
        // The suspended marker must pass through unwrapped. Any finished value is wrapped in
        // ResultBox.
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new ResultBox(outcome);
    }
}
