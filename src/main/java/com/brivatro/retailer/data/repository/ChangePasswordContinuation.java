/*
 * Resumes ChangePasswordRepository.changePassword by calling it again with this object as its
 * continuation, and wraps a finished value in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class ChangePasswordContinuation extends ContinuationImpl {
    Object savedValue;
    /**
     * The resume point lives in the low bits and survives the OR in invokeSuspend, which only adds
     * the sign bit, turning 1 into 0x80000001.
     */
    int label;
    Object result;
    final ChangePasswordRepository outer;

    public ChangePasswordContinuation(ChangePasswordRepository changePasswordRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = changePasswordRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object changePassword = this.outer.changePassword(null, this);
        // The marker COROUTINE_SUSPENDED goes back unwrapped so the coroutine stays suspended; any
        // other value is treated as the finished result and boxed.
        if (changePassword == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return changePassword;
        }
        return new ResultBox(changePassword);
    }
}
