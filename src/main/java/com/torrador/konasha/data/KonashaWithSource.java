/*
 * Declares an empty class with no fields or methods.
 */
package com.torrador.konasha.data;

public class KonashaWithSource {
}
