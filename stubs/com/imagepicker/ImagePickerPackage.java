// Stand-in for an npm package (see README).
package com.imagepicker;

public class ImagePickerPackage implements com.facebook.react.ReactPackage {
}
