// Stand-in for Util of the maker's common library (com.we.core).
package com.we.core.common.util;

import java.util.Collection;

public class Util {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

}
