/*
 * Copies an object by writing it to an in-memory Java serialization stream and reading it back, so
 * every object it reaches must be serializable.
 */
package com.veltatix.engine.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Copies a serializable bean with everything it holds.
 */
public class DeepCopyUtil {

    public static Object deepClone(Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return in.readObject();
            }
        } catch (Exception e) {
            // Any failure, such as a field that cannot be serialized, is rethrown as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
