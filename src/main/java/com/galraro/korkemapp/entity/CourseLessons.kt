/*
 * A lesson title and whether the user may open that lesson.
 */
package com.galraro.korkemapp.entity

data class CourseLessons(val title: String?, val allowed: Boolean)
