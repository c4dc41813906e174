// Stand-in for an npm package (see README).
package com.remobile.toast;

public class RCTToastPackage implements com.facebook.react.ReactPackage {
}
