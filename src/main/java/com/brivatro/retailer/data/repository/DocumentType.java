/*
 * Resumes DeviceRepository.fetchByType by calling it again with this object as its continuation;
 * savedInt carries an int across the suspension, and a finished value is boxed in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class DocumentType extends ContinuationImpl {
    int savedInt;
    int label;
    Object result;
    final DeviceRepository outer;

    public DocumentType(DeviceRepository deviceRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = deviceRepository;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        // The int argument is 0 on this path, since the call runs with this continuation and its
        // fields.
        Object fetchByType = this.outer.fetchByType(0, this);
        // The suspension marker goes back bare; only a finished value is boxed.
        if (fetchByType == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchByType;
        }
        return new ResultBox(fetchByType);
    }
}
