/*
 * Four permission constants; their declaration order fixes each one's ordinal value.
 */
package com.pellavik.portal.domains;

public enum UserPermission {

    PS,
    DM,
    Office,
    Admin

}
