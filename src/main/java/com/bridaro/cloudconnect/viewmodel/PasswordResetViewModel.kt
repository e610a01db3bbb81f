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
    val captchaSend = MutableLiveData<BaseResponse?>()
    val captchaCheck = MutableLiveData<BaseResponse?>()
    val reset = MutableLiveData<BaseResponse?>()

    val cCaptchaSend = MutableLiveData<CResponse?>()
    val cCaptchaCheck = MutableLiveData<CResponse?>()
    val cReset = MutableLiveData<CResponse?>()

    fun sendCode(username: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                val response = businessRepository.resetSendCode(username)
                captchaSend.postValue(response)
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }

    fun restCheckCode(username: String, code: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                val response = businessRepository.resetCheckCode(username, code)
                captchaCheck.postValue(response)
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
                val response = businessRepository.resetPassword(username, newPassword)
                reset.postValue(response)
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
                val response = businessRepository.ccSendResetPasswordCode(username)
                cCaptchaSend.postValue(response)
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
                val response = businessRepository.ccCheckResetPasswordCode(username, code)
                cCaptchaCheck.postValue(response)
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }

    fun ccSetNewPassword(username: String, newPassword: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                val response = businessRepository.ccSetNewPassword(username, newPassword)
                cReset.postValue(response)
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }
}
