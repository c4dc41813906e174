// Stand-in for React Native (see README).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReadableMap {

    final Map<String, Object> mMap = new LinkedHashMap<>();

    public HashMap<String, Object> toHashMap() {
        // Nested maps are not converted, unlike React Native.
        return new HashMap<>(mMap);
    }

    @Override
    public String toString() {
        return mMap.toString();
    }
}
