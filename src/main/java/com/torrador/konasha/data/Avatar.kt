/*
 * Plain data holder giving an avatar name a place among the IBase types.
 */
package com.torrador.konasha.data

data class Avatar(val name: String) : IBase{
        override fun getID() {
                TODO("not implemented")
        }
}
