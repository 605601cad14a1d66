package com.appnext.nativeads;

/** Stand-in for the Appnext SDK's NativeAdRequest: an empty request. */
public class NativeAdRequest {
}
