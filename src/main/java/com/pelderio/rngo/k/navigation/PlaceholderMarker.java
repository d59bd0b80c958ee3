/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.pelderio.rngo.k.navigation;

public class PlaceholderMarker {
}
