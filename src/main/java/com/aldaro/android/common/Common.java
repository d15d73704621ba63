/*
 * Static state shared between screens: the chosen parent category's id and name.
 */
package com.aldaro.android.common;

public class Common {

    public static int PARENT_CATEGORY;
    public static String CATEGORY_NAME;
}
