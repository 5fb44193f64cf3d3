package com.brivatro.retailer.data.repository;

import com.brivatro.retailer.utils.ResultBox;

/**
 * Continuation driving DeviceRepository.fetchEnachData.
 */
public final class EnachRepositoryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final DeviceRepository this$0;

    public EnachRepositoryContinuation(DeviceRepository deviceRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = deviceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.fetchEnachData(null, this);
        // Only a finished value is wrapped in ResultBox. The suspended marker must return unchanged
        // so the caller suspends too.
        return outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new ResultBox(outcome);
    }
}
