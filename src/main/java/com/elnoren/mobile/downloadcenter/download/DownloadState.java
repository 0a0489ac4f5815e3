/*
 * The three states of a DownloadTask; DownloadTaskManager stores their names as text.
 */
package com.elnoren.mobile.downloadcenter.download;

public enum DownloadState {
    INITIALIZE, DOWNLOADING, PAUSE
}
