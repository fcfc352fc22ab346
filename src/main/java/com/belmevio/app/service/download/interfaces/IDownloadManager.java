package com.belmevio.app.service.download.interfaces;

import com.belmevio.app.service.download.callable.IDownloadCallable;
import com.belmevio.app.service.download.callable.IReDownloadCallable;
import com.belmevio.app.service.download.callable.IRemoveDownloadCallable;
import com.belmevio.app.service.download.callable.ITaskCancelCallable;
import com.belmevio.app.service.download.entity.DownloadInfo;
import com.belmevio.app.service.download.entity.DownloadMatchInfo;
import com.belmevio.app.service.download.entity.DownloadStopMode;
import com.belmevio.app.service.download.entity.Priority;
import com.belmevio.app.service.download.entity.TaskItemInfo;
import com.belmevio.service.download.interfaces.IDownloadFileFilter;

import java.util.List;

/**
 * Per-download operations. Removal, re-download and cancel report their outcome through the passed
 * callables rather than through return values.
 */
public interface IDownloadManager {
	/**
	 * 重新下载
	 * @param downloadId
	 * @param callable
	 */
	public void reDownload(int downloadId,IReDownloadCallable callable);
	/**
	 * 删除下载
	 * @param downloadId
	 * @param removeDownloadCallable
	 */
	public void removeDownload(int downloadId, IRemoveDownloadCallable removeDownloadCallable);

	/**
	 * 取消指定的下载
	 * @param downloadId
	 * @param taskCancelCallable
	 * @param stopMode
	 */
	public void cancel(int downloadId, ITaskCancelCallable taskCancelCallable, DownloadStopMode stopMode);
	
	/**
	 * 恢复被自动取消的下载项
	 */
	public void resumeAutoCancelItem();

	/**
	 * 恢复下载任务
	 * @param downloadId 下载id
	 * @param priority 优先级
	 */
	public void resumeItem(int downloadId, Priority priority);
	
	/**
	 * 添加下载回调接口
	 * @param downloadCallable
	 */
	public void addDownloadCallable(IDownloadCallable downloadCallable);
	
	/**
	 * 删除下载回调接口
	 * @param downloadCallable
	 */
	public void removeDownloadCallable(IDownloadCallable downloadCallable);

	/**
	 * 根据downloadId查询下载信息
	 * @param downloadId
	 */
	public DownloadInfo findDownloadInfo(int downloadId);
	
	/**
     * 根据url和savePath查询指定url的下载信息
     * @param url
     * @param savePath
     */
    public DownloadInfo findDownloadInfo(String url, String savePath);

	/**
     * 根据downloadId查询下载匹配信息
     * @param downloadId
     */
	public DownloadMatchInfo findDownloadMatchInfo(int downloadId);
	
	/**
	 * 根据url和md5判断指定url的下载
	 * @param url
	 * @param md5
	 */
	public boolean isDownloading(String url, String md5);
    
	/**
	 * 根据downloadId判断指定的下载
	 * @param downloadId
	 */
	public boolean isDownloading(int downloadId);

	/**
     * 根据url查询指定url的下载信息列表
     * @param url
     */
    public List<DownloadInfo> findDownloadInfo(String url);

	/**
	 * Starts one item under the given task name and returns its download id.
	 * DownloadTaskManagerImpl treats -1 as not started and skips that item.
	 */
	public int download(TaskItemInfo taskItemInfo, String taskName);
	
	/**
	 * 根据url查询指定url的下载匹配信息
	 * @param url
	 */
	public DownloadMatchInfo findDownloadMatchInfo(String url);
	
	public void addDownloadFileFilter(IDownloadFileFilter iDownloadFileFilter);

	public void removeDownloadFileFilter(IDownloadFileFilter iDownloadFileFilter);
	
	/**
	 * Same as the item-based overload, but the url, save location, result string and priority are
	 * given separately.
	 */
	public int download(String url, String savePath, String saveFileName,
            String result, Priority priorityNormal, String taskName);

	/**
	 * Lists every download record currently in a failed state.
	 */
	public List<DownloadInfo> findAllFailedDownloadInfo();

}
