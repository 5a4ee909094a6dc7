/*
 * A base for Gson factories that map a fixed set of classes to JSON strings. A subclass supplies
 * parse and format, and create hands Gson a TypeAdapter only for exactly those classes. Writing
 * formats non-null values. Reading consumes a JSON null as null; otherwise it parses the string
 * and wraps any parse failure in an IOException that names the text.
 */
package com.ralvarex.imagerecovery;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * A Gson adapter factory for the given classes that reads and writes them as text, null staying
 * null.
 */
public abstract class TextTypeAdapterFactory implements TypeAdapterFactory {
    private final List<Class<?>> types;

    protected TextTypeAdapterFactory(Class<?>... types) {
        this.types = Arrays.asList(types);
    }

    protected abstract Object parse(String text) throws Exception;

    protected abstract String format(Object value);

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Returning null tells Gson this factory does not handle the type, so Gson tries the next
        // factory. Matching is by exact class, so subclasses of a listed class are skipped.
        if (!types.contains(typeToken.getRawType())) {
            return null;
        }
        return (TypeAdapter<T>) new TypeAdapter<Object>() {
            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(format(value));
                }
            }

            @Override
            public Object read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                // JsonReader.nextString also accepts a number token and returns its text.
                String text = in.nextString();
                try {
                    return parse(text);
                } catch (Exception e) {
                    // The message names only the first registered class, even when the factory
                    // lists several.
                    throw new IOException("Cannot read \"" + text + "\" as " + types.get(0).getSimpleName(), e);
                }
            }
        };
    }
}
