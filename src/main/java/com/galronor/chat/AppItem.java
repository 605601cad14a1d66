/*
 * Plain holder for one catalog entry: a display name, a drawable resource name kept in iconLink,
 * and a web address. SourceCatalog fills it from JSON, and ContentFragment shows the name and icon
 * and opens the web address when the tile is tapped.
 */
package com.galronor.chat;

public class AppItem {
    private String header;
    private String iconLink;
    private String webLink;
    private String appName;

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String toString() {
        return "AppItem{" +
                "header='" + header + '\'' +
                ", iconLink='" + iconLink + '\'' +
                ", webLink='" + webLink + '\'' +
                ", appName='" + appName + '\'' +
                '}';
    }
}
