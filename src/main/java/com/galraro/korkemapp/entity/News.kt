/*
 * A news item: title, a show number and image file names, all nullable.
 */
package com.galraro.korkemapp.entity

data class News(val title: String?, val show: Int?, val images: List<String>?)
