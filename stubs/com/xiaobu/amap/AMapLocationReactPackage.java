// Stand-in for an npm package (see README).
package com.xiaobu.amap;

public class AMapLocationReactPackage implements com.facebook.react.ReactPackage {
}
