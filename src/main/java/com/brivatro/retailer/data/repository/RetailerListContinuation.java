/*
 * Resumes RetailerListRepository.fetchRetailerList by calling it again with this object as its
 * continuation, and wraps a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class RetailerListContinuation extends ContinuationImpl {
    Object savedValue;
    /**
     * The resume point sits in the low bits; the OR in invokeSuspend keeps them and sets the sign
     * bit, so a label of 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final RetailerListRepository outer;

    public RetailerListContinuation(RetailerListRepository retailerListRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = retailerListRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object fetchRetailerList = this.outer.fetchRetailerList(null, this);
        // COROUTINE_SUSPENDED goes back unwrapped so the coroutine keeps waiting; boxing it would
        // turn the marker into a false result.
        if (fetchRetailerList == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchRetailerList;
        }
        return new ResultBox(fetchRetailerList);
    }
}
