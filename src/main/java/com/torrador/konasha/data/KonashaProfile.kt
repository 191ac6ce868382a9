/*
 * Immutable value record of a profile's id, text, hosaid and tags, all strings.
 */
package com.torrador.konasha.data

data class KonashaProfile(
        val id:String,
        val text:String,
        val hosaid:String,
        val tags:String
)
