// Stand-in for an npm package (see README).
package com.github.yamill.orientation;

public class OrientationPackage implements com.facebook.react.ReactPackage {
}
