/*
 * A checked exception type that declares no members of its own.
 */
package com.pelderio.rngo.support.error;

public class SupportException extends Exception {
}
