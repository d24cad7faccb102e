/*
 * Serializable so that ReMainFragment can carry it in its arguments Bundle.
 */
package com.galraro.korkemapp.entity

import java.io.Serializable

data class Lesson(val title: String, val index: Int, val image: String?) : Serializable
