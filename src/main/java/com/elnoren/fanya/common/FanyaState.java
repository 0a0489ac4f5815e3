/*
 * Holds one process-wide mutable flag, active, which is false until some code sets it.
 */
package com.elnoren.fanya.common;

public class FanyaState {

    public static boolean active;
}
