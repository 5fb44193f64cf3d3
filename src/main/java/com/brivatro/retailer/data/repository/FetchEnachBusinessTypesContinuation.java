/*
 * Resumes RetailerKycRepository.fetchEnachBusinessTypes, which takes only the continuation, so
 * there is no saved field; a finished value is wrapped in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class FetchEnachBusinessTypesContinuation extends ContinuationImpl {
    /**
     * The resume point sits in the low bits; the OR in invokeSuspend leaves them and sets only the
     * sign bit, so 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final RetailerKycRepository outer;

    public FetchEnachBusinessTypesContinuation(RetailerKycRepository retailerKycRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = retailerKycRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object fetchEnachBusinessTypes = this.outer.fetchEnachBusinessTypes(this);
        // The COROUTINE_SUSPENDED marker passes through unwrapped so the coroutine keeps waiting;
        // any other value is taken as finished and boxed below.
        if (fetchEnachBusinessTypes == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchEnachBusinessTypes;
        }
        return new ResultBox(fetchEnachBusinessTypes);
    }
}
