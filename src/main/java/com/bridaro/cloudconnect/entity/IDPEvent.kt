/*
 * Open, mutable event pairing an IDPType with nullable code and error strings.
 */
package com.bridaro.cloudconnect.entity

open class IDPEvent(var type: IDPType?, var code: String?, var error: String?)
