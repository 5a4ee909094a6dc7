/*
 * Declares an empty class with no fields or methods.
 */
package com.ralvarex.imagerecovery;

public class DeserializeContext {
}
