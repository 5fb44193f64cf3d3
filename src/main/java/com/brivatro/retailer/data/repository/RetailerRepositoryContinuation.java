package com.brivatro.retailer.data.repository;

/**
 * Continuation driving DeviceRepository.fetchRetailerData.
 */
public final class RetailerRepositoryContinuation extends f8.c_2 {
    Object L$0;
    int label;
    Object result;
    final DeviceRepository this$0;

    public RetailerRepositoryContinuation(DeviceRepository deviceRepository, f8.c_2 continuation) {
        super(continuation);
        this.this$0 = deviceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // Unlike the sibling continuations, the value goes back unwrapped, suspended marker
        // included.
        return this.this$0.fetchRetailerData(null, this);
    }
}
