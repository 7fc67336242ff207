/* Stand-in for authlib (stubs/): one named profile property. */
package com.mojang.authlib.properties;

import java.util.Objects;

/**
 * Keeps no signature, unlike authlib's Property, which can also hold one.
 */
public class Property {
    private final String name;
    private final String value;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public String getValue() { return value; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Property && name.equals(((Property) o).name) && Objects.equals(value, ((Property) o).value);
    }

    @Override
    public int hashCode() { return Objects.hash(name, value); }

    @Override
    public String toString() { return name + "=" + value; }
}
