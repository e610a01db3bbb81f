/*
 * Four login kinds with lowercase constant names, so name returns lowercase text.
 */
package com.bridaro.cloudconnect.entity

enum class LoginType {
    password,
    totp,
    u2f,
    idP,
}
