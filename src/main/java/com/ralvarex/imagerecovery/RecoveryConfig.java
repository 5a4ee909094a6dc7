/*
 * An empty class with no fields or methods; it only provides the type.
 */
package com.ralvarex.imagerecovery;

public class RecoveryConfig {
}
