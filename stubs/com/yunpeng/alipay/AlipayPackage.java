// Stand-in for an npm package (see README).
package com.yunpeng.alipay;

public class AlipayPackage implements com.facebook.react.ReactPackage {
}
