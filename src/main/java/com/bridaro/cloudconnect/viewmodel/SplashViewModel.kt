/*
 * Exposes login state to the splash screen: autoLogin and ccCheckSecret run repository calls in
 * viewModelScope and post their results to the user and cUser LiveData, while getUsername and
 * isLogin read the repository directly on the caller's thread.
 */
package com.bridaro.cloudconnect.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridaro.cloudconnect.entity.CUserInfo
import com.bridaro.cloudconnect.entity.UserInfo
import com.bridaro.cloudconnect.repository.IBusinessRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class SplashViewModel @Inject constructor(private val businessRepository: IBusinessRepository) : BaseViewModel() {
    
    /**
     * Set by autoLogin on every path, including failures, which post a UserInfo carrying only the
     * stored username.
     */
    val user = MutableLiveData<UserInfo?>()
    
    val cUser = MutableLiveData<CUserInfo?>()

    fun getUsername(): String? {
        return businessRepository.getUsername()
    }

    /**
     * 自动登录
     */
    fun autoLogin() {
        viewModelScope.launch {
            try {
                // A result without a username, or any exception below, falls back to the stored
                // username, so observers get a value either way.
                val userInfo = businessRepository.autoLogin()
                if (userInfo.username != null) {
                    user.postValue(userInfo)
                } else {
                    user.postValue(UserInfo(username = businessRepository.getUsername()))
                }
            } catch (e: Exception) {
                user.postValue(UserInfo(username = businessRepository.getUsername()))
            }
        }
    }
    fun ccCheckSecret() {
        viewModelScope.launch {
            try {
                // Posts null on any exception, so observers must treat null as a failed check.
                cUser.postValue(businessRepository.ccCheckSecret())
            } catch (e: Exception) {
                cUser.postValue(null)
            }
        }
    }

    /**
     * 是否登录
     */
    fun isLogin():Boolean {
        return businessRepository.isLogin()
    }
}
