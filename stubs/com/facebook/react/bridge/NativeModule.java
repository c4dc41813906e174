// Stand-in for React Native (see README).
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();

    void initialize();
}
