// Stand-in for an npm package (see README).
package com.zmxv.RNSound;

public class RNSoundPackage implements com.facebook.react.ReactPackage {
}
