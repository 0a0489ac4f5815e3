/*
 * Serializable set of a title, a URL and a useClientTool int for the web viewer. The fixed
 * serialVersionUID keeps serialized instances readable while the fields stay compatible.
 */
package com.elnoren.mobile.webapp;

import java.io.Serializable;

public class WebViewerParams implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private String url;
    private int useClientTool;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUseClientTool() {
        return useClientTool;
    }

    public void setUseClientTool(int useClientTool) {
        this.useClientTool = useClientTool;
    }
}
