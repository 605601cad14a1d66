/*
 * Value object for one ad placement: its id, source network, format and eCPM. Equality and hash
 * code use all four fields, and toString renders the source and format through AdsLog name
 * lookups.
 */
package com.android.source;

import com.android.source.utils.AdsLog;

import java.util.Objects;

public class AdEntity {
    private String placementId;
    private int adSource;
    private int adFormat;
    private int ecpm;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public int getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(int adFormat) {
        this.adFormat = adFormat;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public String toString() {
        return "AdEntity{" +
                "placementId='" + placementId + '\'' +
                ", AdSource=" + AdsLog.networkName(adSource) +
                ", adFormat=" + AdsLog.formatName(adFormat) +
                ", ecpm=" + ecpm +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdEntity that = (AdEntity) o;
        // All four fields must match, with placementId compared null-safely, so the same placement
        // id with a different eCPM counts as a different entity.
        return adSource == that.adSource &&
                adFormat == that.adFormat &&
                ecpm == that.ecpm &&
                Objects.equals(placementId, that.placementId);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal entities always share a hash.
        return Objects.hash(placementId, adSource, adFormat, ecpm);
    }
}
