package com.mopub.mobileads;

/** Stand-in for the MoPub SDK's MoPubErrorCode: loads never fail here, so it has no constants. */
public enum MoPubErrorCode {
    /**
     * No constants in this stub, unlike the SDK's enum of error codes.
     */
    ;

    public int getIntCode() {
        return ordinal();
    }
}
