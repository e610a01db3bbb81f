/*
 * Links the connection screen to IBusinessRepository: each method forwards to the repository and
 * returns the value or posts it to one of the public MutableLiveData fields. fetchUser and cUser
 * call the repository directly on the caller's thread. initCon, getAppList and requestPermission
 * run in viewModelScope coroutines and send exceptions to onError. Unlike BindSecurityViewModel,
 * none of these methods sets progress.
 */
package com.bridaro.cloudconnect.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridaro.ccsdk.CCSdk
import com.bridaro.cloudconnect.entity.AppList
import com.bridaro.cloudconnect.entity.BaseResponse
import com.bridaro.cloudconnect.entity.CUserInfo
import com.bridaro.cloudconnect.entity.UserInfo
import com.bridaro.cloudconnect.entity.VpnConfig
import com.bridaro.cloudconnect.repository.IBusinessRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class ConnectViewModel @Inject constructor(
    private val businessRepository: IBusinessRepository
) : BaseViewModel() {
    val user = MutableLiveData<UserInfo>()
    val cUser = MutableLiveData<CUserInfo>()
    val vpnConfig = MutableLiveData<VpnConfig>()
    val permissions = MutableLiveData<AppList>()
    val requestPermission = MutableLiveData<BaseResponse>()
    fun fetchUser() {
        user.postValue(businessRepository.mineInfo())
    }

    fun cUser() {
        cUser.postValue(businessRepository.cInfo())
    }

    fun initCon() {
        // Called before the coroutine starts, so the start time is recorded even when initCon
        // later fails.
        businessRepository.setStartTime()
        viewModelScope.launch {
            try {
                vpnConfig.postValue(businessRepository.initCon())
            } catch (e: Exception) {
                // report the failed connection before surfacing the error
                businessRepository.postConnectLog("", "false")
                onError(e)
            }
        }
    }

    fun logout() {
        businessRepository.logout()
    }

    fun getUUID(): String {
        return businessRepository.getUUID()
    }

    fun getUsername(): String? {
        return businessRepository.getUsername()
    }

    fun getAppList() {
        viewModelScope.launch {
            try {
                permissions.postValue(businessRepository.getAppList())
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    /**
     * app may be null and is passed to the repository unchanged along with time.
     */
    fun requestPermission(app: String?, time: String) {
        viewModelScope.launch {
            try {
                requestPermission.postValue(businessRepository.requestAppAuth(app, time))

            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    /**
     * Hands the callback straight to the repository; this view model keeps no reference to it.
     */
    fun setKeepAliveCallback(call: CCSdk.KeepAliveCallback) {
        businessRepository.setKeepAliveCallback(call)
    }
}
