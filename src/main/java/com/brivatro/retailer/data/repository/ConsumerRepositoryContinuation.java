package com.brivatro.retailer.data.repository;

import com.brivatro.retailer.utils.ResultBox;

/**
 * Continuation driving MandateRepository.fetchEnachMandateView. The result field holds the resume
 * value and label holds the state.
 */
public final class ConsumerRepositoryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final MandateRepository this$0;

    public ConsumerRepositoryContinuation(MandateRepository mandateRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mandateRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        Object fetchEnachMandateView = this.this$0.fetchEnachMandateView(null, this);
        // The suspended marker passes through as is. A finished value is wrapped in ResultBox.
        return fetchEnachMandateView == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? fetchEnachMandateView : new ResultBox(fetchEnachMandateView);
    }
}
