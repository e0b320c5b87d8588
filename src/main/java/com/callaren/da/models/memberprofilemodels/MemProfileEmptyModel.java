/*
 * Holds a single package-visible string field named empty and defines no methods.
 */
package com.callaren.da.models.memberprofilemodels;

public class MemProfileEmptyModel {
    String empty;
}
