/*
 * Resumes DeviceRepository.fetchAll, which takes only the continuation, so no values need saving;
 * a finished value comes back in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class FetchAllContinuation extends ContinuationImpl {
    /**
     * The resume point sits in the low bits and is kept when invokeSuspend sets the sign bit, so 1
     * becomes 0x80000001.
     */
    int label;
    Object result;
    final DeviceRepository outer;

    public FetchAllContinuation(DeviceRepository deviceRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = deviceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object fetchAll = this.outer.fetchAll(this);
        // The suspension marker goes back bare so the coroutine stays suspended; only a finished
        // value is boxed.
        if (fetchAll == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchAll;
        }
        return new ResultBox(fetchAll);
    }
}
