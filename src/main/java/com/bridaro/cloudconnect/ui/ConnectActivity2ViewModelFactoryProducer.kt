/*
 * Supplies the activity's default view model factory. It is read from the activity on every
 * invoke, not captured at construction.
 */
package com.bridaro.cloudconnect.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ConnectActivity2ViewModelFactoryProducer(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
