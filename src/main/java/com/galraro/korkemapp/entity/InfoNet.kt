/*
 * Text from api/info, shown as the payment info on sign-in.
 */
package com.galraro.korkemapp.entity

data class InfoNet(val text: String?)
