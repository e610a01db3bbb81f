/*
 * Plain holder of five nullable fields, and not a data class, so equality is by reference.
 */
package com.bridaro.cloudconnect.entity

class Permission(
    val app: String?,
    val name: String?,
    val comment: String?,
    val remaining: Long?,
    val times: Long?
)
