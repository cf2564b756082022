/*
 * Declares an empty public class with no fields or methods.
 */
package com.britetix.util.code.net;

public class SSLSocketClient {
}
