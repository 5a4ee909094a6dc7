/*
 * An abstract class with no members; subclasses gain only the shared supertype.
 */
package com.ralvarex.imagerecovery;

public abstract class SerializeBase {
}
