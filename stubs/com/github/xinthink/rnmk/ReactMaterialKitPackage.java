// Stand-in for an npm package (see README).
package com.github.xinthink.rnmk;

public class ReactMaterialKitPackage implements com.facebook.react.ReactPackage {
}
