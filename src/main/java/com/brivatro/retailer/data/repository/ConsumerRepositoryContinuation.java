package com.brivatro.retailer.data.repository;

import com.brivatro.retailer.utils.ResultBox;

/**
 * Continuation driving MandateRepository.fetchEnachMandateView. The result field holds the resume
 * value and label holds the state.
 */
public final class ConsumerRepositoryContinuation extends f8.c_2 {
    Object L$0;
    int label;
    Object result;
    final MandateRepository this$0;

    public ConsumerRepositoryContinuation(MandateRepository mandateRepository, f8.c_2 continuation) {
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
        return fetchEnachMandateView == e8.a_2.COROUTINE_SUSPENDED ? fetchEnachMandateView : new ResultBox(fetchEnachMandateView);
    }
}
