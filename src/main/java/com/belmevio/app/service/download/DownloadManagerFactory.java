/*
 * Gives callers the download manager and the download task manager as interfaces by delegating to
 * each implementation's getInstance, so callers never name the implementation classes.
 */
package com.belmevio.app.service.download;

import com.belmevio.app.service.download.interfaces.IDownloadManager;
import com.belmevio.app.service.download.interfaces.IDownloadTaskManager;
import com.belmevio.app.service.download.service.DownloadManagerImpl;
import com.belmevio.app.service.download.service.DownloadTaskManagerImpl;

public class DownloadManagerFactory {

  /**
   * 获取下载管理
   */
  public static IDownloadManager getDownloadManager() {
    return DownloadManagerImpl.getInstance();
  }

  /**
   * 获取下载任务管理
   */
  public static IDownloadTaskManager getDownloadTaskManager() {
    return DownloadTaskManagerImpl.getInstance();
  }
}
