// Stand-in for an npm package (see README).
package cn.reactnative.modules.qq;

public class QQPackage implements com.facebook.react.ReactPackage {
}
