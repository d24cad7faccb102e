/*
 * A type with no data; its instances hold nothing and compare by identity.
 */
package com.galraro.korkemapp.entity

class Category
