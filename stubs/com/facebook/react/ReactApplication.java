// Stand-in for React Native (see README).
package com.facebook.react;

public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
