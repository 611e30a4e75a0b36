/*
 * Declares a class with no members in this package.
 */
package com.melrovo.common.download.http.Interface;

public class HttpsSSLUtil {
}
