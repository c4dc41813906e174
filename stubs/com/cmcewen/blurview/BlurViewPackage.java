// Stand-in for an npm package (see README).
package com.cmcewen.blurview;

public class BlurViewPackage implements com.facebook.react.ReactPackage {
}
