// Stand-in for React Native (see README).
package com.facebook.react.bridge;

public class WritableMap extends ReadableMap {

    public void putNull(String key) {
        mMap.put(key, null);
    }

    public void putBoolean(String key, boolean value) {
        mMap.put(key, value);
    }

    public void putDouble(String key, double value) {
        mMap.put(key, value);
    }

    public void putInt(String key, int value) {
        // Kept as an Integer; React Native reads every number back as a Double.
        mMap.put(key, value);
    }

    public void putString(String key, String value) {
        mMap.put(key, value);
    }

    public void putMap(String key, ReadableMap value) {
        mMap.put(key, value);
    }

    public void putArray(String key, ReadableArray value) {
        mMap.put(key, value);
    }
}
