package com.im.ee.android;

import android.os.Bundle;

import com.facebook.react.ReactActivity;

public final class MainActivity extends ReactActivity {

    private static MainActivity sInstance;

    public static MainActivity getInstance() {
        return sInstance;
    }

    @Override
    protected String getMainComponentName() {
        return "EE";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which builds the React host's packages from this instance.
        sInstance = this;
        super.onCreate(savedInstanceState);
    }
}
