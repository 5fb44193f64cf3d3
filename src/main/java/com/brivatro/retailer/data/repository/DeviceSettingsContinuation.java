package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

/**
 * Resume frame for DeviceRegistrationRepository.fetchSettings. It has no saved fields because the call takes
 * no other arguments.
 */
public final class DeviceSettingsContinuation extends ContinuationImpl {
    int label;
    Object result;
    final DeviceRegistrationRepository outer;

    public DeviceSettingsContinuation(DeviceRegistrationRepository deviceRegistrationRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = deviceRegistrationRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object fetchSettings = this.outer.fetchSettings(this);
        // Return the suspended marker unwrapped, or the caller would see it as a result.
        if (fetchSettings == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchSettings;
        }
        return new ResultBox(fetchSettings);
    }
}
