// Stand-in for Google Play services' Objects helper: hands on to java.util.Objects and Arrays.
package com.google.android.gms.common.internal;

import java.util.Arrays;
import java.util.Objects;
import java.util.StringJoiner;

public final class ac {

    public static boolean a(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int a(Object[] values) {
        return Arrays.hashCode(values);
    }

    public static Fields a(Object owner) {
        return new Fields(owner);
    }

    public static final class Fields {
        private final StringJoiner joiner;

        private Fields(Object owner) {
            joiner = new StringJoiner(", ", owner.getClass().getSimpleName() + "{", "}");
        }

        /**
         * A null name is written as null; Play services rejects it.
         */
        public Fields a(String name, Object value) {
            joiner.add(name + "=" + value);
            return this;
        }

        @Override
        public String toString() {
            return joiner.toString();
        }
    }
}
