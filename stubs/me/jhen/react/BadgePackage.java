// Stand-in for an npm package (see README).
package me.jhen.react;

public class BadgePackage implements com.facebook.react.ReactPackage {
}
