// Stand-in for an npm package (see README).
package com.image.zoom;

public class ReactImageZoom implements com.facebook.react.ReactPackage {
}
