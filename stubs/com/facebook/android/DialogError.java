// Stand-in for the Facebook SDK's DialogError (the sign-in service is not available).
package com.facebook.android;

/**
 * Unlike the SDK's class, it carries no error code or failing URL.
 */
public class DialogError extends Throwable {
}
