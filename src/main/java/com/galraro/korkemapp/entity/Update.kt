/*
 * Nullable android and ios numbers plus a required integer type.
 */
package com.galraro.korkemapp.entity

data class Update(val android: Int?, val type: Int, val ios: Int?)
