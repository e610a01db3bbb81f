/*
 * Fixed service and policy-page URLs; BASE_LOG_URL is re-read from a system property on every
 * access, falling back to a default.
 */
package com.bridaro.cloudconnect

object Config {

    const val BASE_URL = "https://api.vendor.example"
    val BASE_LOG_URL: String get() = System.getProperty("cloudconnect.upload.url", "https://logs.vendor.example")

    const val PRIVACY_URL = "https://www.vendor.example/terms/app-privacy.html"
    const val POLICY_URL = "https://www.vendor.example/terms/app-policy.html"

}
