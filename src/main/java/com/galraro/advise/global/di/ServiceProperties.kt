package com.galraro.advise.global.di

object ServiceProperties {

    const val AUTH_HEADER = "Authorization"

    const val SERVER_URL = "http://203.0.113.9/"

    const val SERVER_URL_IMAGE = "http://203.0.113.9/"

}
