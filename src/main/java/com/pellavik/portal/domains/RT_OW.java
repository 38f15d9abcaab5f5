/*
 * Trip kind, either round trip or one way.
 */
package com.pellavik.portal.domains;

public enum RT_OW {
   RT("Round Trip"),
   OW("One Way");

   RT_OW(final String rt_Ow) {
   }
}
