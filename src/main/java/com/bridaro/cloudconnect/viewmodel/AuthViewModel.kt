/*
 * Loads the auth list and sends an authorize decision for a request through the injected
 * repository, each in a viewModelScope coroutine that ends when the ViewModel is cleared. Results
 * go to public LiveData via postValue, and only an IOException is routed to the inherited onError.
 */
package com.bridaro.cloudconnect.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridaro.cloudconnect.entity.AuthList
import com.bridaro.cloudconnect.entity.BaseResponse
import com.bridaro.cloudconnect.repository.IBusinessRepository
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch

class AuthViewModel @Inject constructor(private val businessRepository: IBusinessRepository): BaseViewModel() {

    val authPermission = MutableLiveData<AuthList>()
    fun getAuthPermission() {
        viewModelScope.launch {
            try {
                authPermission.postValue(businessRepository.getAuthList())
            } catch (e: IOException) {
                onError(e)
            }
        }
    }

    val processRequest = MutableLiveData<BaseResponse>()
    /**
     * request_id may be null and is passed to the repository unchanged, together with authorize.
     */
    fun processRequest(request_id: String?, authorize: String) {
        viewModelScope.launch {
            try {
                processRequest.postValue(businessRepository.processRequest(request_id, authorize))
            } catch (e: IOException) {
                onError(e)
            }
        }
    }

}
