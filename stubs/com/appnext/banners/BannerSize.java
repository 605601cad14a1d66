package com.appnext.banners;

/** Stand-in for the Appnext SDK's BannerSize: the one size the app asks for. */
public enum BannerSize {
    /**
     * Only BANNER exists here; Appnext also offers LARGE_BANNER and MEDIUM_RECTANGLE.
     */
    BANNER
}
