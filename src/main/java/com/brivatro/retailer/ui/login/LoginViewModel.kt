/*
 * Holds the login flow's LiveData. Coroutine blocks such as LoginWithMpinCoroutine and
 * VerifyOtpCoroutine set isLoading and post to loginResult on the main thread, and the screens'
 * observers react.
 */
package com.brivatro.retailer.ui.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.repository.AuthRepository
import com.brivatro.retailer.utils.Event

/**
 * Sign-in state of the login, OTP and Set MPIN screens. The launch blocks of this package fill
 * it; each screen's handlers observe it.
 */
class LoginViewModel(val authRepository: AuthRepository) : ViewModel() {
    /**
     * True while a request runs; the blocks set it before the call and reset it after the result
     * is posted.
     */
    val isLoading = MutableLiveData<Boolean>()

    /** api/login: the OTP request and its resend. */
    val otpResult = MutableLiveData<Result<LoginResponse>>()

    /** Sign-in with password, OTP or MPIN. */
    val loginResult = MutableLiveData<Event<Result<OtpLoginResponse>>>()

    /** Set MPIN. */
    val mpinResult = MutableLiveData<Event<Result<LoginResponse>>>()

    /*
     * What the screens' own observers read: the status of a request (status == 200 holds the
     * button, 500 is a server error), a message that moves on to verification, an error that asks
     * for an update, a resent OTP and a verification. The launch blocks of this package post to
     * the live data above, which the listener classes observe.
     */
    val statusLiveData = MutableLiveData<RequestStatus>()
    /**
     * Unlike loginResult and mpinResult, these plain values are delivered again to an observer
     * that subscribes later, such as after a rotation.
     */
    val messageLiveData = MutableLiveData<String>()
    val errorLiveData = MutableLiveData<String>()
    val otpLiveData = MutableLiveData<RequestStatus>()
    val verifyLiveData = MutableLiveData<LoginResponse>()
}

/** The status code of a request, as statusLiveData and otpLiveData carry it. */
class RequestStatus(val status: Int)
