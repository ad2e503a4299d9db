// Stand-in for the Facebook SDK's FacebookError (the sign-in service is not available).
package com.facebook.android;

/**
 * Unlike the SDK's class, it carries no error type or code.
 */
public class FacebookError extends RuntimeException {
}
