/*
 * Two process-wide ints for cover width and height, 0 until assigned.
 */
package com.elnoren.reader;

public class ReaderSettings {

    public static int coverWidth;
    public static int coverHeight;
}
