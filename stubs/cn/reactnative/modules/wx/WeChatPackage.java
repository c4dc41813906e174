// Stand-in for an npm package (see README).
package cn.reactnative.modules.wx;

public class WeChatPackage implements com.facebook.react.ReactPackage {
}
