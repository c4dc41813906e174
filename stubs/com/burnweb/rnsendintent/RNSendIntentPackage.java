// Stand-in for an npm package (see README).
package com.burnweb.rnsendintent;

public class RNSendIntentPackage implements com.facebook.react.ReactPackage {
}
