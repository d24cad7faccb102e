/*
 * Name, phone and token as returned by the auth request; all nullable.
 */
package com.galraro.korkemapp.entity

data class User(val name: String?, val phone: String?, val token: String?)
