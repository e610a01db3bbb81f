/*
 * Supplies the activity's default view model factory. It reads the factory on each invoke rather
 * than keeping one from construction.
 */
package com.bridaro.cloudconnect.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ConnectActivityViewModelFactoryProducer(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
