/*
 * Resumes AppVersionRepository.verifyAppVersion, which takes only the continuation, so there are
 * no saved fields; a finished value comes back in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class VerifyAppVersionContinuation extends ContinuationImpl {
    /**
     * The low bits of label hold the resume point and survive the OR with Integer.MIN_VALUE, so 1
     * becomes 0x80000001.
     */
    int label;
    Object result;
    final AppVersionRepository outer;

    public VerifyAppVersionContinuation(AppVersionRepository appVersionRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = appVersionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object verifyAppVersion = this.outer.verifyAppVersion(this);
        // COROUTINE_SUSPENDED goes back bare so the caller stays suspended instead of taking the
        // marker as a result.
        if (verifyAppVersion == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return verifyAppVersion;
        }
        return new ResultBox(verifyAppVersion);
    }
}
