/*
 * Label and drawable resource id for a button row; either may be null.
 */
package com.galraro.korkemapp.entity

data class Button(val name: String?, val image: Int?)
