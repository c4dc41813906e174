// Stand-in for React Native (see README).
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Fewer getters than React Native's ReadableArray.
 */
public class ReadableArray {

    final List<Object> mList = new ArrayList<>();

    public int size() {
        return mList.size();
    }

    public int getInt(int index) {
        return ((Number) mList.get(index)).intValue();
    }

    @Override
    public String toString() {
        return mList.toString();
    }
}
