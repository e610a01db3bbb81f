/*
 * Runs a security-binding screen: each action sets progress true, calls the repository in a
 * viewModelScope coroutine and posts the result to LiveData. Exceptions go to onError. setU2f
 * results land in bind and ccLogin results in cUserInfo.
 */
package com.bridaro.cloudconnect.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridaro.cloudconnect.entity.BaseResponse
import com.bridaro.cloudconnect.entity.CUserInfo
import com.bridaro.cloudconnect.repository.IBusinessRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class BindSecurityViewModel @Inject constructor(
    private val businessRepository: IBusinessRepository
) : BaseViewModel() {
    /**
     * Private so only this class writes it; observers get it read-only through bind().
     */
    private val bind = MutableLiveData<BaseResponse>()
    fun bind(): LiveData<BaseResponse> = bind
    val cUserInfo = MutableLiveData<CUserInfo>()
    fun setU2f(username: String, u2f: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                bind.postValue(businessRepository.setU2f(username, u2f))
            } catch (e: Exception) {
                onError(e)
            } finally {
                // In finally so progress is reset after both success and failure.
                progress.postValue(false)
            }
        }
    }

    fun ccLogin(username: String, password: String, totp: String, u2f: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                cUserInfo.postValue(businessRepository.ccLogin(username, password, totp,u2f))
            } catch (e: Exception) {
                onError(e)
            } finally {
                // Same reset as setU2f, so a failed login still clears progress.
                progress.postValue(false)
            }
        }
    }
}
