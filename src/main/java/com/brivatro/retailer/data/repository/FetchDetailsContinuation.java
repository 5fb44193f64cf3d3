/*
 * Resumes DeviceRepository.fetchDetails by calling it again with this object as its continuation,
 * and wraps a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class FetchDetailsContinuation extends ContinuationImpl {
    Object savedValue;
    /**
     * The low bits keep the resume point; the OR in invokeSuspend adds only the top bit, so a
     * label of 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final DeviceRepository outer;

    public FetchDetailsContinuation(DeviceRepository deviceRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = deviceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object fetchDetails = this.outer.fetchDetails(null, this);
        // A repeat suspension is returned as the bare marker, because wrapping it would make the
        // caller treat it as a result.
        if (fetchDetails == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchDetails;
        }
        return new ResultBox(fetchDetails);
    }
}
