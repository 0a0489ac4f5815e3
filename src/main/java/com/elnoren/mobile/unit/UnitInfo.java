/*
 * Empty class with no fields or methods; it carries only its type.
 */
package com.elnoren.mobile.unit;

public class UnitInfo {
}
