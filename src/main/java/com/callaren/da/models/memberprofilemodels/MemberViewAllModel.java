/*
 * Declares an empty class with no fields or methods.
 */
package com.callaren.da.models.memberprofilemodels;

public class MemberViewAllModel {
}
