/*
 * Contract for turning a value into a DeserializeResult for a target type, given a context.
 */
package com.ralvarex.imagerecovery;

import java.lang.reflect.Type;

public interface ObjectDeserializer<T> {

    DeserializeResult deserialize(T value, Type type, DeserializeContext context);

}
