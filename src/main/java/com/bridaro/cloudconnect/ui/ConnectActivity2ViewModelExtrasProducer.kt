/*
 * Supplies view model creation extras from the given producer, and falls back to the activity's
 * defaults when the producer is null or returns null.
 */
package com.bridaro.cloudconnect.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ConnectActivity2ViewModelExtrasProducer(
  private val extrasProducer: (() -> CreationExtras)?,
  private val activity: ComponentActivity,
) : Function0<CreationExtras> {

  override fun invoke(): CreationExtras {
    val extras = extrasProducer?.invoke()
    if (extras != null) {
      return extras
    }
    return activity.defaultViewModelCreationExtras
  }
}
