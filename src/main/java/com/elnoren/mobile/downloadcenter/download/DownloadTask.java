/*
 * Mutable pair of a download URL and its current state. DownloadTaskManager keys it by URL, so the
 * URL stays fixed while the state changes.
 */
package com.elnoren.mobile.downloadcenter.download;

public class DownloadTask {

    private String url;
    private DownloadState downloadState;

    public DownloadTask(String url, DownloadState downloadState) {
        this.url = url;
        this.downloadState = downloadState;
    }

    public String getUrl() {
        return url;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }
}
