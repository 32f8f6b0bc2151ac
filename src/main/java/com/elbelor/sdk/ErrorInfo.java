/*
 * Checked exception that wraps another throwable as its cause.
 */
package com.elbelor.sdk;

public class ErrorInfo extends Exception {

    public ErrorInfo(Throwable cause) {
        super(cause);
    }
}
