/*
 * Resumes DeviceListRepository.runCommand by calling it again with this object as its
 * continuation; two saved fields carry values across the suspension, and a finished value is boxed
 * in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class RunCommandContinuation extends ContinuationImpl {
    Object savedValue;
    Object savedValue1;
    /**
     * The low bits of label hold the resume point, and the OR in invokeSuspend leaves them as they
     * are, so 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final DeviceListRepository outer;

    public RunCommandContinuation(DeviceListRepository deviceListRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = deviceListRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object runCommand = this.outer.runCommand(null, null, this);
        // The suspension marker passes back bare so the caller stays suspended; only a finished
        // value is boxed.
        if (runCommand == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return runCommand;
        }
        return new ResultBox(runCommand);
    }
}
