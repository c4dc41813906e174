// Stand-in for an npm package (see README).
package com.reactnative.picker;

public class PickerPackage implements com.facebook.react.ReactPackage {
}
