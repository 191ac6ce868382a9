/*
 * Standalone entry point that only prints one fixed line to standard output.
 */
package com.torrador.konasha.ui.fragment.signup

fun main(args: Array<String>) {
    println("The value of X is--")
}
