/*
 * Lists the named API actions, one constant per request kind, each spelled exactly as declared.
 */
package com.bridaro.cloudconnect.service

enum class ApiAction {
    signup_sendcode,
    signup_checkcode,
    signup,
    login,
    reset_sendcode,
    resetPassword,
    setNewPassword,
    initConnectSession,
    checkConnection,
    settotp,
    setu2f,
    requestAppAuth,
    getAppList,
    getAuthList,
    processRequest
}
