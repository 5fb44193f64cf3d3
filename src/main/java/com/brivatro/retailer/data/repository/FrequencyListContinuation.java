/*
 * Resumes EnachRepository.getFrequencyList, which takes only the continuation, so nothing is
 * saved; a finished value comes back in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class FrequencyListContinuation extends ContinuationImpl {
    /**
     * The low bits of label hold the resume point and survive the OR with Integer.MIN_VALUE, so 1
     * becomes 0x80000001.
     */
    int label;
    Object result;
    final EnachRepository outer;

    public FrequencyListContinuation(EnachRepository enachRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = enachRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object frequencyList = this.outer.getFrequencyList(this);
        // The suspension marker goes back bare so the coroutine stays suspended; only a finished
        // value is boxed.
        if (frequencyList == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return frequencyList;
        }
        return new ResultBox(frequencyList);
    }
}
