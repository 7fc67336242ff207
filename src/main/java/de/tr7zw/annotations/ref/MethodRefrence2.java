/*
 * Serializable two-argument callback that consumes both values and returns nothing.
 */
package de.tr7zw.annotations.ref;

import java.io.Serializable;

public interface MethodRefrence2<T,Z> extends Serializable {
    void accept(T t, Z z);
}
