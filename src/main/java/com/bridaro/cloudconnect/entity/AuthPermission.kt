/*
 * One authorization request record; every field except times is nullable when missing from the
 * JSON.
 */
package com.bridaro.cloudconnect.entity

class AuthPermission(
    val request_id: String?,
    val request_username: String?,
    val request_nickname: String?,
    val department: String?,
    val name: String?,
    val comment: String?,
    val request_time: String?,
    val times: Long
)
