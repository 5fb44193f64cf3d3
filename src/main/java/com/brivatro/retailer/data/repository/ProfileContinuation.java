/*
 * Resumes RetailerRepository.fetchProfile by calling it again with this object as its
 * continuation, and boxes a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class ProfileContinuation extends ContinuationImpl {
    Object savedValue;
    /**
     * The low bits of label keep the resume point; the OR in invokeSuspend adds only the top bit,
     * so 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final RetailerRepository outer;

    public ProfileContinuation(RetailerRepository retailerRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = retailerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object fetchProfile = this.outer.fetchProfile(null, this);
        // A repeat suspension returns the bare marker so the coroutine keeps waiting; only a
        // finished value goes on to the ResultBox.
        if (fetchProfile == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchProfile;
        }
        return new ResultBox(fetchProfile);
    }
}
