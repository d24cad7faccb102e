/*
 * Retrofit endpoints of the server. Calls that return Single<Response> emit even on an HTTP error
 * status and leave the check to the caller. auth returns Single<User>, so a non-2xx status fails
 * it with an HttpException, which ApiModelHelper.getErrorMessage reads.
 */
package com.galraro.korkemapp.global.service

import com.galraro.advise.global.di.ServiceProperties
import com.galraro.korkemapp.entity.InfoNet
import com.galraro.korkemapp.entity.User
import com.galraro.korkemapp.entity.Version
import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    /**
     * The token goes in the header named by ServiceProperties.AUTH_HEADER; page and variant become
     * query parameters.
     */
    @GET("api/lessons")
    fun getLessons(
        @Header(ServiceProperties.AUTH_HEADER) token: String,
        @Query("page") page: Int,
        @Query("variant") variant: Int
    ): Single<Response<JsonObject>>

    @GET("api/my-courses")
    fun getMyCourses(
        @Header(ServiceProperties.AUTH_HEADER) token: String,
        @Query("page") page: Int
    ): Single<Response<JsonObject>>

    @GET("api/version")
    fun version(): Single<Response<Version>>

    /**
     * FormUrlEncoded sends the three fields as a form body.
     */
    @FormUrlEncoded
    @POST("api/auth")
    fun auth(
        @Field("login") login: String,
        @Field("password") password: String,
        @Field("device_id") deviceId: String
    ): Single<User>

    @GET("api/info")
    fun getInfo(): Single<Response<InfoNet>>
}
