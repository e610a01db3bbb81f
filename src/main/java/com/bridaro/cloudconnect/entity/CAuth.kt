/*
 * Auth response carrying an authentication value and a list of IDP entries, plus ok, msg and code.
 */
package com.bridaro.cloudconnect.entity

data class CAuth(
    var authentication: String?,
    var idP: List<IDP>?
) : CResponse()
