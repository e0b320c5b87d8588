package com.callaren.da.models;

/**
 * One entry of the local asset read by Utils.loadProfiles. Nothing reads its fields.
 */
public class Profile {
}
