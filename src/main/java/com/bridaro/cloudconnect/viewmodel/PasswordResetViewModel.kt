/*
 * Runs a three-step password reset (send a code, check the code, set the new password) through the
 * injected repository, in two parallel variants: one yields BaseResponse and the cc-prefixed one
 * yields CResponse. Every method follows the same pattern. It raises the shared progress flag,
 * calls the repository in a viewModelScope coroutine, posts the result to that step's LiveData,
 * sends any exception to onError, and clears progress in finally. Nothing here enforces the step
 * order; each call stands alone.
 */
package com.bridaro.cloudconnect.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridaro.cloudconnect.entity.BaseResponse
import com.bridaro.cloudconnect.entity.CResponse
import com.bridaro.cloudconnect.repository.IBusinessRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class PasswordResetViewModel @Inject constructor(private val businessRepository: IBusinessRepository) :
    BaseViewModel() {
    /**
     * Each field holds the latest result of one step. It stays null until that step first
     * succeeds, and a failed call leaves it unchanged because the catch posts nothing to it.
     */
    val captchaSend = MutableLiveData<BaseResponse?>()
    val captchaCheck = MutableLiveData<BaseResponse?>()
    val reset = MutableLiveData<BaseResponse?>()

    /**
     * These hold the same three steps for the cc-prefixed repository calls.
     */
    val cCaptchaSend = MutableLiveData<CResponse?>()
    val cCaptchaCheck = MutableLiveData<CResponse?>()
    val cReset = MutableLiveData<CResponse?>()

    fun sendCode(username: String) {
        // postValue delivers on the main thread, and if values are posted in quick succession only
        // the last reaches observers.
        progress.postValue(true)
        viewModelScope.launch {
            try {
                captchaSend.postValue(businessRepository.resetSendCode(username))
            } catch (e: Exception) {
                onError(e)
            } finally {
                // With overlapping calls, the first one to finish sets progress to false while the
                // others are still running.
                progress.postValue(false)
            }
        }
    }

    fun resetCheckCode(username: String, code: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                captchaCheck.postValue(businessRepository.resetCheckCode(username, code))
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }

    fun resetPassword(username: String, newPassword: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                reset.postValue(businessRepository.resetPassword(username, newPassword))
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }

    fun ccSendResetPasswordCode(username: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                cCaptchaSend.postValue(businessRepository.ccSendResetPasswordCode(username))
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }

    fun ccCheckResetPasswordCode(username: String, code: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                cCaptchaCheck.postValue(businessRepository.ccCheckResetPasswordCode(username, code))
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }

    /**
     * The username is passed in again because this class keeps no state from earlier steps.
     */
    fun ccSetNewPassword(username: String, newPassword: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                cReset.postValue(businessRepository.ccSetNewPassword(username, newPassword))
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }
}
