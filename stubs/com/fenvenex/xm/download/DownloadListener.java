// Stand-in for the XM ad SDK: the app-download listener an ad is given.
package com.fenvenex.xm.download;

public interface DownloadListener {
}
