/*
 * Holds error and progress LiveData that subclasses post to while views observe read-only copies,
 * and onError prints the stack trace before posting the throwable.
 */
package com.bridaro.cloudconnect.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel: ViewModel(){

    protected val error = MutableLiveData<Throwable>()
    protected val progress = MutableLiveData<Boolean>()

    fun error(): LiveData<Throwable> = error
    fun progress(): LiveData<Boolean> = progress

    protected fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        error.postValue(throwable)
    }

}
