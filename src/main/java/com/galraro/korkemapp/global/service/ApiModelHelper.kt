/*
 * Parses Gson bodies of ApiService responses: item lists from a data array and messages from
 * failed calls.
 */
package com.galraro.korkemapp.global.service

import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.HttpException

/**
 * A body without a data array yields an empty mutable list, not null.
 */
object ApiModelHelper {

    private val gson = Gson()

    /**
     * The items of the body's "data" array.
     */
    fun <T> getArray(body: JsonObject, clazz: Class<T>): MutableList<T> =
        body.getAsJsonArray("data")?.map { gson.fromJson(it, clazz) }?.toMutableList() ?: ArrayList()

    /**
     * The "message" of the server's error body; null when the failure has no such body.
     */
    fun getErrorMessage(throwable: Throwable): String? =
        (throwable as? HttpException)?.response()?.errorBody()?.string()?.let {
            // string() consumes the error body, so the message can be read only once per response.
            gson.fromJson(it, JsonObject::class.java).get("message")?.asString
        }
}
