package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's AdSize: the two sizes the app asks for. */
public class AdSize {
    /**
     * Both constants carry no width or height in this stub, unlike the SDK's sizes.
     */
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
