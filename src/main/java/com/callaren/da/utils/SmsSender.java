/*
 * Declares an empty public class with no fields or methods.
 */
package com.callaren.da.utils;

public class SmsSender {
}
