/*
 * Declares an abstract subclass of SerializeBase that adds no members of its own.
 */
package com.ralvarex.imagerecovery;

public abstract class BaseSerializeConfig extends SerializeBase {
}
