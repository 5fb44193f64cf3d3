package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

/**
 * Resume frame for RetailerRepository.fetchSettings, which is separate from
 * DeviceRegistrationRepository.fetchSettings. It has no saved fields, since the call takes no other
 * arguments.
 */
public final class SettingContinuation extends ContinuationImpl {
    int label;
    Object result;
    final RetailerRepository outer;

    public SettingContinuation(RetailerRepository retailerRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = retailerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object fetchSettings = this.outer.fetchSettings(this);
        // Suspended marker passes through unwrapped.
        if (fetchSettings == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchSettings;
        }
        return new ResultBox(fetchSettings);
    }
}
