/*
 * Android and iOS version numbers from api/version; either may be absent.
 */
package com.galraro.korkemapp.entity

data class Version(val android: Int?, val ios: Int?)
