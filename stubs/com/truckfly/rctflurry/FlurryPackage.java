// Stand-in for an npm package (see README).
package com.truckfly.rctflurry;

public class FlurryPackage implements com.facebook.react.ReactPackage {
}
