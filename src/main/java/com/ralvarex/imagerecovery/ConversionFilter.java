/*
 * Contract pairing a class check with a conversion of a value to a target type.
 */
package com.ralvarex.imagerecovery;

import java.lang.reflect.Type;

public interface ConversionFilter {

    boolean accept(Class<?> entityClass);

    Object convert(Object src,Type targetType);

}
