/*
 * Serializable one-argument callback that consumes a value and returns nothing.
 */
package de.tr7zw.annotations.ref;

import java.io.Serializable;

public interface MethodRefrence1<T> extends Serializable {
    void accept(T t);
}
