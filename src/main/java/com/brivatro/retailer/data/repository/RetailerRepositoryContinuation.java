/*
 * Holds the suspended state of DeviceRepository.fetchRetailerData: invokeSuspend stores the resume
 * value, flags the label and calls that method again with this object, so it continues from the
 * step it stopped at.
 */
package com.brivatro.retailer.data.repository;

public final class RetailerRepositoryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final DeviceRepository this$0;

    public RetailerRepositoryContinuation(DeviceRepository deviceRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = deviceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // Whatever fetchRetailerData returns goes back unchanged, whether it is the suspended
        // marker or a finished value, with no ResultBox wrapping.
        return this.this$0.fetchRetailerData(null, this);
    }
}
