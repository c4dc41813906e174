/*
 * Shared JavaScript version string and the key name used with it.
 */
package com.im.ee.android;

public interface EEConstants {
    String JS_VERSION = "1.0.2.0";
    String KEY_JS_VERSION = "js_version";
}
