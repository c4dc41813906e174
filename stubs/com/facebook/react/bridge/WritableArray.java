// Stand-in for React Native (see README).
package com.facebook.react.bridge;

public class WritableArray extends ReadableArray {

    public void pushDouble(double value) {
        mList.add(value);
    }

    public void pushMap(ReadableMap value) {
        mList.add(value);
    }
}
