/*
 * An empty class with no fields or methods; it serves only as a type to pass around.
 */
package com.ralvarex.imagerecovery;

public class RecoveryResult {
}
