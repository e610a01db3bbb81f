/*
 * Binds a TOTP to a username and logs in with password, TOTP and U2F values through the
 * repository, each in a viewModelScope coroutine. Both calls post progress true before launching
 * and false in finally, so the flag clears after success or any Exception, which onError receives.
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

class BindAuthenticatorViewModel @Inject constructor(private val businessRepository: IBusinessRepository): BaseViewModel() {

    /**
     * Private, and exposed read-only through bind(), while cUserInfo is a public MutableLiveData
     * that observers could also set.
     */
    private val bind = MutableLiveData<BaseResponse>()
    fun bind(): LiveData<BaseResponse> = bind
    fun setTotp(username: String, totp: String) {
        progress.postValue(true)
        viewModelScope.launch {
                try {
                    bind.postValue(businessRepository.setTotp(username, totp))
                } catch (e: Exception) {
                    onError(e)
                } finally {
                    progress.postValue(false)
                }
        }
    }

    val cUserInfo = MutableLiveData<CUserInfo>()
    fun ccLogin(username: String, password: String, totp: String, u2f: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                cUserInfo.postValue(businessRepository.ccLogin(username, password, totp, u2f))
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }
}
