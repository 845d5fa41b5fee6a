/*
 * Treats null and zero-length text as empty; whitespace counts as text.
 */
package com.dravavel.suite.application;

public class StringHelper {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
