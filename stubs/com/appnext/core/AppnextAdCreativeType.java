package com.appnext.core;

/** Stand-in for the Appnext SDK's AppnextAdCreativeType: the kind of creative that loaded. */
public enum AppnextAdCreativeType {
    STATIC
}
