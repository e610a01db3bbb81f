/*
 * Lets a screen start the repository's login flows and observe their results through LiveData.
 * Each call method sets progress, runs the suspend repository call in viewModelScope, posts the
 * result to one field, hands any exception to onError and clears progress in finally. The cc and
 * idp flows all share cUserInfo.
 */
package com.bridaro.cloudconnect.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridaro.cloudconnect.entity.CAuth
import com.bridaro.cloudconnect.entity.CUserInfo
import com.bridaro.cloudconnect.entity.UserInfo
import com.bridaro.cloudconnect.repository.IBusinessRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.HttpUrl

class LoginViewModel @Inject constructor(
        private val businessRepository: IBusinessRepository
) : BaseViewModel() {
    /**
     * Posted only by login.
     */
    val user = MutableLiveData<UserInfo>()
    val cUserInfo = MutableLiveData<CUserInfo>()
    /**
     * Posted only by ccGetAuthentication.
     */
    val cAuth = MutableLiveData<CAuth>()

    fun login(username: String, password: String, totp: String?, u2f: String?) {
        // Set before launching so the busy state shows at once; being one flag, overlapping calls
        // are cleared by whichever finishes first.
        progress.postValue(true)
        viewModelScope.launch {
            try {
                user.postValue(businessRepository.login(username, password, totp, u2f))
            } catch (e: Exception) {
                onError(e)
            } finally {
                // Runs on success, failure or cancellation; a cancelled scope's
                // CancellationException is also an Exception, so it reaches onError first.
                progress.postValue(false)
            }
        }
    }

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

    fun ccTransLogin() {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                cUserInfo.postValue(businessRepository.ccTransLogin())
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }

    fun ccGetAuthentication(username: String) {
        progress.postValue(true)
        viewModelScope.launch {
            try {
                cAuth.postValue(businessRepository.ccGetAuthentication(username))
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }

    /**
     * Returned directly, with no progress or error handling.
     */
    fun getUUID() = businessRepository.getUUID()

    fun idpLogin(url: HttpUrl, code: String){
        progress.postValue(true)
        viewModelScope.launch {
            try {
                // Shared with ccLogin and ccTransLogin, so observers cannot tell which flow
                // produced the value.
                cUserInfo.postValue(businessRepository.idpLogin(url,code))
            } catch (e: Exception) {
                onError(e)
            } finally {
                progress.postValue(false)
            }
        }
    }
}
