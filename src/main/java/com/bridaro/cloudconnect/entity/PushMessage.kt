/*
 * Data class wrapping one nullable type string, so two messages are equal when their types match.
 */
package com.bridaro.cloudconnect.entity

data class PushMessage(
    val type: String?,
)
