/*
 * Holds the credential header name and the server and image base URLs, reread from system
 * properties on every access.
 */
package com.galraro.advise.global.di

object ServiceProperties {

    const val AUTH_HEADER = "Authorization"

    // The JVM settings "korkemapp.server" and "korkemapp.images" point the hosts elsewhere
    val SERVER_URL: String get() = System.getProperty("korkemapp.server", "http://203.0.113.9/")

    val SERVER_URL_IMAGE: String get() = System.getProperty("korkemapp.images", "http://203.0.113.9/")

}
