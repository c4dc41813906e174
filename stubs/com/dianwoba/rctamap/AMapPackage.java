// Stand-in for an npm package (see README).
package com.dianwoba.rctamap;

public class AMapPackage implements com.facebook.react.ReactPackage {
}
