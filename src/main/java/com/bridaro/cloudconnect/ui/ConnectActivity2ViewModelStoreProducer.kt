/*
 * Supplies the activity's view model store on every invoke, so view models created through it
 * belong to that activity.
 */
package com.bridaro.cloudconnect.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ConnectActivity2ViewModelStoreProducer(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
