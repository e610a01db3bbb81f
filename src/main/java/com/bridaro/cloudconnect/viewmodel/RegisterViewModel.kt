/*
 * Runs a registration flow against IBusinessRepository in two parallel sets of calls: one
 * publishes BaseResponse results and the cc-prefixed set publishes CResponse results. Each public
 * method follows the same path: it posts progress true, starts a coroutine in viewModelScope, and
 * awaits the repository call. It then posts the result to its own LiveData, or passes any
 * exception to onError, and finally posts progress false. The class does not enforce the order
 * send code, check code, sign up; the UI decides it.
 */
package com.bridaro.cloudconnect.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridaro.cloudconnect.entity.BaseResponse
import com.bridaro.cloudconnect.entity.CResponse
import com.bridaro.cloudconnect.repository.IBusinessRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class RegisterViewModel @Inject constructor(
    private val businessRepository: IBusinessRepository
) : BaseViewModel() {
    /**
     * These three fields receive a value only when their repository call returns; a thrown call
     * leaves them untouched.
     */
    val captchaSend = MutableLiveData<BaseResponse>()
    val captchaCheck = MutableLiveData<BaseResponse>()
    val signUp = MutableLiveData<BaseResponse>()

    /**
     * postValue is used throughout, so these methods can be called from any thread.
     */
    fun signUpSendCode(phone: String, groupName: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                // The repository call suspends here, so the posted value is the finished response.
                captchaSend.postValue(businessRepository.signUpSendCode(phone, groupName))
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }

    fun signUpCheckCode(phone: String, groupName: String, code: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                captchaCheck.postValue(businessRepository.signUpCheckCode(phone, groupName, code))
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }

    /**
     * nickname and comment may be null and are passed to the repository unchanged.
     */
    fun signUp(username: String, nickname: String?, comment: String?, password: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                signUp.postValue(businessRepository.signUp(username, nickname, comment, password))
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }


    /**
     * The cc fields mirror the fields above but carry CResponse.
     */
    val cCaptchaSend = MutableLiveData<CResponse>()

    /**
     * groupName comes before phone here, the reverse of signUpSendCode, so callers must match each
     * signature.
     */
    fun ccSendSignupCode(groupName: String, phone: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                cCaptchaSend.postValue(businessRepository.ccSendSignupCode(groupName, phone))
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }

    val cCaptchaCheck = MutableLiveData<CResponse>()
    fun ccCheckSignupCode(groupName: String, phone: String, code: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                cCaptchaCheck.postValue(businessRepository.ccCheckSignupCode(groupName, phone, code))
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }

    val cSignUp = MutableLiveData<CResponse>()
    /**
     * Unlike signUp, every argument here is non-null.
     */
    fun ccSignup(groupName: String, phone: String, password: String, name: String, comment: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                cSignUp.postValue(businessRepository.ccSignup(groupName, phone, password, name, comment))
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }
}
