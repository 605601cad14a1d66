package com.appnext.banners;

/** Stand-in for the Appnext SDK's BannerAdRequest: an empty request. */
public class BannerAdRequest {
}
