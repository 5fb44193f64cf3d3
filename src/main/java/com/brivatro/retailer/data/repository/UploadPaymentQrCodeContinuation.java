/*
 * Resumes PaymentQrRepository.uploadPaymentQrCode by calling it again with this object as its
 * continuation; two saved fields carry values across the suspension, and a finished value comes
 * back in a ResultBox.
 */
package com.brivatro.retailer.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.brivatro.retailer.utils.ResultBox;

public final class UploadPaymentQrCodeContinuation extends ContinuationImpl {
    Object savedValue;
    Object savedValue1;
    /**
     * The resume point lives in the low bits of label; the OR in invokeSuspend sets only the sign
     * bit, so 1 becomes 0x80000001.
     */
    int label;
    Object result;
    final PaymentQrRepository outer;

    public UploadPaymentQrCodeContinuation(PaymentQrRepository paymentQrRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = paymentQrRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call so the callee reuses this continuation
        this.label |= Integer.MIN_VALUE;
        Object uploadPaymentQrCode = this.outer.uploadPaymentQrCode(null, null, this);
        // COROUTINE_SUSPENDED goes back unwrapped so the coroutine keeps waiting; boxing it would
        // make the caller take the marker for a result.
        if (uploadPaymentQrCode == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return uploadPaymentQrCode;
        }
        return new ResultBox(uploadPaymentQrCode);
    }
}
