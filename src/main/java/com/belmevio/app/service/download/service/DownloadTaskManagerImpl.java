/*
 * Groups downloads of the IDownloadManager into numbered tasks, storing one DownloadTaskDb row per
 * task and download id pair and keeping in memory each task's pending download ids. download
 * allocates the next task id, starts each item and registers the task callable; resume restarts
 * failed rows, reDownload restarts all rows, remove deletes rows and downloads no other task uses.
 * A listener on the download manager updates row status when a tracked id succeeds or fails, drops
 * it from taskMap, and once a task's set is empty calls and discards that task's callable.
 * Task-level operations lock on the class object; the shared collections lock on themselves.
 */
package com.belmevio.app.service.download.service;

import android.annotation.SuppressLint;

import com.belmevio.app.service.db.BelmeVioDaoManagerFactory;
import com.belmevio.app.service.download.DownloadManagerFactory;
import com.belmevio.app.service.download.callable.IDownloadCallable;
import com.belmevio.app.service.download.callable.IDownloadTaskCallable;
import com.belmevio.app.service.download.callable.IReDownloadCallable;
import com.belmevio.app.service.download.callable.IRemoveDownloadTaskCallable;
import com.belmevio.app.service.download.dao.DownloadTaskInfoDao;
import com.belmevio.app.service.download.entity.DownloadInfo;
import com.belmevio.app.service.download.entity.DownloadTaskDb;
import com.belmevio.app.service.download.entity.DownloadTaskInfo;
import com.belmevio.app.service.download.entity.TaskItemInfo;
import com.belmevio.app.service.download.interfaces.IDownloadManager;
import com.belmevio.app.service.download.interfaces.IDownloadTaskManager;
import com.belmevio.service.download.entity.DownloadStatus;
import com.belmevio.service.exception.ServiceExceptionCode;
import com.belmevio.service.log.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadTaskManagerImpl implements IDownloadTaskManager {
    private final static String TAG = DownloadTaskManagerImpl.class.getSimpleName();
    /**
     * Set lazily by getInstance.
     */
    private static DownloadTaskManagerImpl downloadTaskManagerImpl = null;

    /**
     * Download ids, as decimal strings, that belong to some task; listener events for ids outside
     * this set are ignored. Compound check-then-update steps lock on the set itself.
     */
    private Set<String> downloadIdSet = Collections.synchronizedSet(new HashSet<String>());
    
    //任务每个任务所属下载项的记录
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Set<String>> taskMap = 
            Collections.synchronizedMap(new HashMap<Integer, Set<String>>());

    //任务id对应的taskcallable的记录
    private Map<String, IDownloadTaskCallable> downloadTaskCallableMap = 
            Collections.synchronizedMap(new HashMap<String, IDownloadTaskCallable>());
    
    private IDownloadManager downloadService = DownloadManagerFactory.getDownloadManager();
    /**
     * Stores one row per task id and download id pair with a status string; a download shared by
     * two tasks has two rows.
     */
    private DownloadTaskInfoDao downloadTaskInfoDao = BelmeVioDaoManagerFactory.getServiceDaoManger()
            .getDataHelper(DownloadTaskInfoDao.class, DownloadTaskDb.class);

    /**
     * initData runs before the listener is registered, so restored ids are tracked before any
     * event can arrive. downloadCallable is declared further down, but field initializers all run
     * before this body, so it is already set here.
     */
    public DownloadTaskManagerImpl() {
        initData();
        downloadService.addDownloadCallable(downloadCallable);
    }
    
    /**
     * Only onDownloadSuccess and onDownloadError act on events; the other callbacks do nothing.
     */
    private IDownloadCallable downloadCallable = new IDownloadCallable() {
        @Override
        public void onTotalLengthReceived(int downloadId, long totalLength) {
        
        }
        
        @Override
        public void onDownloadStatusChanged(int downloadId, DownloadStatus downloadStatus) {
        
        }
        
        @Override
        public void onDownloadSuccess(int downloadId) {
            // Holding the set's lock makes the membership check, the status update and the removal
            // one step against other events and against resume adding ids.
            synchronized (downloadIdSet) {
                if (downloadIdSet.contains(String.valueOf(downloadId))) {
                    downloadTaskInfoDao.update(String.valueOf(downloadId), String.valueOf(DownloadStatus.finished.getValue()));
                    
                    // Removing the id means a repeated success event for it is ignored.
                    // removeItemFromTaskMap clears it from every task's set, because one download
                    // can belong to several tasks.
                    downloadIdSet.remove(String.valueOf(downloadId));
                    removeItemFromTaskMap(String.valueOf(downloadId)); 
                    // Returns every task row that references this download, so if download 42 is
                    // shared by tasks 3 and 5, both tasks are checked.
                    List<DownloadTaskDb> downloadTaskList = downloadTaskInfoDao.queryByDownloadId(downloadId);
                    for (DownloadTaskDb item : downloadTaskList) {
                        //检测任务下的子项是否全部执行完成
                        if (checkTaskExecuteFinish(item.getTaskId())) {
                            //任务全部执行完成，回调上层结果并移除相应记录
                            synchronized (downloadTaskCallableMap) {
                                // The callable can be null: download stores whatever was passed,
                                // and tasks restored by initData have no entry at all.
                                IDownloadTaskCallable downloadTaskCallable = 
                                        downloadTaskCallableMap.get(String.valueOf(item.getTaskId()));
                                if (null != downloadTaskCallable) {
                                    // This item was just set to finished, so success depends only
                                    // on the other rows. For example, if item A is finished and B
                                    // was marked failed earlier, the task reports onDownloadFailed
                                    // with a null code and message.
                                    if (checkTaskDownloadSucceed(item.getTaskId())) {
                                        downloadTaskCallable.onDownloadSuccess(item.getTaskId());
                                    } else {
                                        downloadTaskCallable.onDownloadFailed(item.getTaskId(), null, null);
                                    }
                                }
                                // The entry is removed even when no callable was found, so a task
                                // reports at most once per registration.
                                downloadTaskCallableMap.remove(String.valueOf(item.getTaskId()));
                            }
                        }
                    }
                }
            }
        }
        
        @Override
        public void onDownloadInfoRemove(int downloadId) {
        
        }
        
        @Override
        public void onDownloadInfoAdd(int downloadId) {
        
        }
        
        @Override
        public void onDownloadError(int downloadId, int errorCode, String errorMsg) {
            // A fileIsDownloadingCode error is skipped entirely: the row keeps its status and the
            // id stays tracked.
            if (ServiceExceptionCode.fileIsDownloadingCode.getCodeValue() != errorCode) {
                synchronized (downloadIdSet) {
                    if (downloadIdSet.contains(String.valueOf(downloadId))) {
                        if (errorCode == ServiceExceptionCode.fileIsDownloadingCode.getCodeValue()) {
                            Logger.i(TAG, "downloadId is already downloading.", true);
                        } else {
                            // Unlike the success path, the id is not removed from downloadIdSet,
                            // so a later success for the same id after resume or reDownload is
                            // still handled.
                            downloadTaskInfoDao.update(String.valueOf(downloadId), String.valueOf(DownloadStatus.failed.getValue()));
                            
                            removeItemFromTaskMap(String.valueOf(downloadId));
                            
                            List<DownloadTaskDb> downloadTaskList = downloadTaskInfoDao.queryByDownloadId(downloadId);
                            for (DownloadTaskDb item : downloadTaskList) {
                                if (checkTaskExecuteFinish(item.getTaskId())) {
                                    synchronized (downloadTaskCallableMap) {
                                        IDownloadTaskCallable downloadTaskCallable = downloadTaskCallableMap.get(String.valueOf(item.getTaskId()));
                                        if (null != downloadTaskCallable) {
                                            // No success check is needed here: this item just
                                            // failed, so the task is reported failed with this
                                            // item's code, as a string, and its message.
                                            downloadTaskCallable.onDownloadFailed(item.getTaskId(), String.valueOf(errorCode), errorMsg); 
                                        }
                                        downloadTaskCallableMap.remove(String.valueOf(item.getTaskId()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        @Override
        public void onCurrentSizeChanged(int downloadId, double downloadpercent, long speed) {
        
        }
    };
    
    /**
     * Copies a restarted download's current status into its rows. A failure is only logged and
     * leaves the rows unchanged.
     */
    IReDownloadCallable reDownloadCallable = new IReDownloadCallable() {
        
        @Override
        public void onSuccess(int downloadId) {
            DownloadInfo downloadInfo = downloadService.findDownloadInfo(downloadId);
            if (null != downloadInfo) {
                // downloadId + "" produces the same decimal form stored in the download id column.
                downloadTaskInfoDao.update(downloadId + "", String.valueOf(downloadInfo.getStatus()));
            }
        }
        
        @Override
        public void onFailed(int downloadId) {
            Logger.w(TAG, "redownload failed,downloadId = " + downloadId);
        }
    };
    
    /**
     * The method is synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized IDownloadTaskManager getInstance() {
        if (downloadTaskManagerImpl == null) {
            downloadTaskManagerImpl = new DownloadTaskManagerImpl();
        }
        return downloadTaskManagerImpl;
    }
    
    /**
     * 初始化有错误的下载项数据到内存，供执行下一步操作。
     */
    private void initData() {
        // Every row from queryByDownloadErrorList is re-tracked in downloadIdSet and taskMap. No
        // callable is registered, so such a task completes silently unless resume later registers
        // one.
        List<DownloadTaskDb> downloadTaskList = downloadTaskInfoDao.queryByDownloadErrorList();
        
        for (DownloadTaskDb downloadTaskDb : downloadTaskList) {
            synchronized (downloadIdSet) {
                downloadIdSet.add(downloadTaskDb.getDownloadId());
            }
            addItemToTaskMap(downloadTaskDb.getTaskId(), downloadTaskDb.getDownloadId());
        }
    }

    @Override
    public Integer download(DownloadTaskInfo downloadTaskInfo, IDownloadTaskCallable downloadTaskCallable) {
        // -1 is the failure result returned to the caller and passed to onDownloadFailed.
        Integer taskId = -1;
        if (null == downloadTaskInfo || null == downloadTaskInfo.getTaskItemInfoList()
                || downloadTaskInfo.getTaskItemInfoList().isEmpty()) {
            Logger.w(TAG, "downloadTaskInfo illegal. downloadTaskInfo = " + downloadTaskInfo);
            if (null != downloadTaskCallable) {
                downloadTaskCallable.onDownloadFailed(taskId, ServiceExceptionCode.methodParameterIsNull.getCodeValue() + "",
                        "download method parameter illegal.");
            }
            
        } else {
            // The class lock stops two calls from reading the same maximum task id and sharing the
            // resulting id.
            synchronized (DownloadTaskManagerImpl.class) {
                // A return of -1 means the id could not be read; otherwise the new id is the
                // maximum plus one, for example 7 becomes task 8.
                taskId = downloadTaskInfoDao.getMaxTaskId();
                if (taskId == -1) {
                    if (null != downloadTaskCallable) {
                        downloadTaskCallable.onDownloadFailed(taskId, ServiceExceptionCode.defaultExceptionCode.getCodeValue() + "",
                                "add task to db error.");
                    }
                } else {
                    taskId++;
                    for (TaskItemInfo taskItemInfo : downloadTaskInfo.getTaskItemInfoList()) {
                        // Items whose download returns -1 are skipped without reporting, so a task
                        // can end up with fewer items than the list.
                        int downloadId = downloadService.download(taskItemInfo,
                                downloadTaskInfo.getTaskName());
                        if (-1 != downloadId) {
                            DownloadTaskDb downloadTaskDb = new DownloadTaskDb();
                            // The status is read right after starting; if no info is found, the
                            // row is recorded as failed.
                            DownloadInfo downloadInfo = downloadService.findDownloadInfo(downloadId);
                            downloadTaskDb.setDownloadId(String.valueOf(downloadId));
                            if (null != downloadInfo) {
                                downloadTaskDb.setDownloadStatus(String.valueOf(downloadInfo.getStatus()));
                            } else {
                                downloadTaskDb.setDownloadStatus(String.valueOf(DownloadStatus.failed.getValue()));
                            }
                            downloadTaskDb.setTaskId(taskId);
                            Long downloadTaskId = downloadTaskInfoDao.insert(downloadTaskDb);
                            // A row whose insert returns -1 is not tracked, so events for that
                            // download never affect this task.
                            if (downloadTaskId != -1) {
                                downloadIdSet.add(String.valueOf(downloadId));
                                addItemToTaskMap(taskId, String.valueOf(downloadId));
                            }
                        }
                    }
                    
                    // Registered once after all items are started, keyed by the task id in decimal
                    // form; a null callable is stored as-is.
                    synchronized (downloadTaskCallableMap) {
                        downloadTaskCallableMap.put(String.valueOf(taskId), downloadTaskCallable);
                    }
                }
            }
        }
        return taskId;
    }

    @Override
    public void resume(Integer downloadTaskId, IDownloadTaskCallable downloadTaskCallable) {
        // A null or -1 id is rejected, and the callback receives -1 as the task id.
        if (null == downloadTaskId || -1 == downloadTaskId) {
            Logger.w(TAG, "resume failed.because downloadTaskId is null or downloadTaskId is -1. downloadTaskId = " + downloadTaskId);
            if (null != downloadTaskCallable) {
                downloadTaskCallable.onDownloadFailed(-1, ServiceExceptionCode.methodParameterIllegal.getCodeValue() + "", 
                        "downloadTaskId is null.");
            }
        } else {
            synchronized (DownloadTaskManagerImpl.class) {
                // Query by example: matches only rows of this task whose status is the failed
                // value.
                DownloadTaskDb query = new DownloadTaskDb();
                query.setTaskId(downloadTaskId);
                query.setDownloadStatus(String.valueOf(DownloadStatus.failed.getValue()));
                List<DownloadTaskDb> downloadTaskList = downloadTaskInfoDao.query(query, DownloadTaskDb.class);
                
                // A task with no failed items is reported as succeeded.
                if (downloadTaskList.isEmpty()) {
                    if (null != downloadTaskCallable) {
                        downloadTaskCallable.onDownloadSuccess(downloadTaskId);
                    }
                } else {
                    for (DownloadTaskDb downloadTaskDb : downloadTaskList) {
                        //生成任务内子任务的对应关系
                        if (-1 !=  downloadTaskId) {
                            synchronized (downloadIdSet) {
                                // Re-tracks the failed id so its next success or error event is
                                // processed again; the set and taskMap ignore duplicates.
                                downloadIdSet.add(downloadTaskDb.getDownloadId());
                            }
                            addItemToTaskMap(downloadTaskDb.getTaskId(), downloadTaskDb.getDownloadId());
                        }
                                
                        //将任务存入taskcallablemap，以便后续任务完成后执行相应callable的回调
                        synchronized (downloadTaskCallableMap) {
                            // Each loop pass puts the same callable under the same task id, so the
                            // repeated puts change nothing.
                            downloadTaskCallableMap.put(String.valueOf(downloadTaskDb.getTaskId()), 
                                    downloadTaskCallable);
                        }
                        // Only the failed rows are resumed; finished rows keep their status, so
                        // the task completes when the resumed ids all report.
                        downloadService.resumeItem(Integer.valueOf(downloadTaskDb.getDownloadId()), null);
                    }
                }
            }
        }
    }
    
    @Override
    public void reDownload(Integer downloadTaskId, IDownloadTaskCallable downloadTaskCallable) {
        if (null == downloadTaskId || -1 == downloadTaskId) {
            Logger.w(TAG, "resume failed.because downloadTaskId is null or downloadTaskId is -1. downloadTaskId = " + downloadTaskId);
            if (null != downloadTaskCallable) {
                downloadTaskCallable.onDownloadFailed(-1, ServiceExceptionCode.methodParameterIllegal.getCodeValue() + "", 
                        "downloadTaskId is null.");
            }
        } else {
            synchronized (DownloadTaskManagerImpl.class) {
                DownloadTaskDb query = new DownloadTaskDb();
                query.setTaskId(downloadTaskId);
                
                // Fetches every row of the task, whatever its status.
                List<DownloadTaskDb> downloadTaskList = downloadTaskInfoDao.queryByTaskId(downloadTaskId);
                
                if (downloadTaskList.isEmpty()) {
                    Logger.w(TAG, "find record by downloadTaskId result list is empty.");
                    if (null != downloadTaskCallable) {
                        downloadTaskCallable.onDownloadFailed(downloadTaskId, ServiceExceptionCode.defaultExceptionCode.getCodeValue() + "", 
                                "reDownload failed,because downloadTaskList is empty.");
                    }
                } else {
                    //重置下载任务项
                    for (DownloadTaskDb downloadTaskDb : downloadTaskList) {
                        if (null != downloadTaskDb) {
                            // Each restart reports only through reDownloadCallable, which writes
                            // the new status into the rows. The callable passed to this method is
                            // used only in the empty case above, and the ids are not re-added to
                            // downloadIdSet or taskMap here.
                            downloadService.reDownload(Integer.valueOf(downloadTaskDb.getDownloadId()), reDownloadCallable);
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void remove(Integer downloadTaskId, IRemoveDownloadTaskCallable removeDownloadTaskCallable) {
        synchronized (DownloadTaskManagerImpl.class) {
            if (null == downloadTaskId || -1 == downloadTaskId) {
                Logger.w(TAG, "resume failed.because downloadTaskId is null or downloadTaskId is -1. downloadTaskId = " + downloadTaskId);
                if (null != removeDownloadTaskCallable) {
                    // Receives the id exactly as given, which may be null.
                    removeDownloadTaskCallable.onFailed(downloadTaskId);
                }
            } else {
                // Used as the delete filter, so every row of this task is removed. The in-memory
                // taskMap, downloadIdSet and callable entries for the task are left as they are.
                DownloadTaskDb entity = new DownloadTaskDb();
                entity.setTaskId(downloadTaskId);
                
                //查询该任务的下载项
                List<DownloadTaskDb> downloadTaskList = downloadTaskInfoDao.queryByTaskId(downloadTaskId);
                
                if (!downloadTaskList.isEmpty()) {
                    // A single probe object is reused; only its download id changes on each pass,
                    // so each count covers rows of all tasks.
                    DownloadTaskDb queryCountEntity = new DownloadTaskDb();
                    for (DownloadTaskDb downloadTaskDb : downloadTaskList) {
                        if (null != downloadTaskDb) {
                            //查询该下载项下是否还有其他任务
                            queryCountEntity.setDownloadId(downloadTaskDb.getDownloadId());
                            // A count of 1 means only this task's row refers to the download, so
                            // the download itself is removed. For example, download 42 shared by
                            // tasks 3 and 5 counts 2 and is kept for task 5.
                            if (downloadTaskInfoDao.queryCount(queryCountEntity) == 1) {
                                //找到该下载项没有其他任务则将下载项删除
                                downloadService.removeDownload(Integer.valueOf(downloadTaskDb.getDownloadId()), null);
                            }
                        }
                    }
                }
                
                //移除任务记录
                downloadTaskInfoDao.delete(entity);
            }
        }
    }
    
    /**
     * 检查任务下载项是否已经全部执行完成
     * 
     * @param taskId 任务ID
     */
    private boolean checkTaskExecuteFinish(Integer taskId) {
        // Task 8 holding {"41","42"} gives false; after 41 and then 42 are removed the set is
        // empty and the result is true. A task with no entry also counts as finished.
        synchronized (taskMap) {
            Set<String> downloadIds = taskMap.get(taskId);
            return null == downloadIds || downloadIds.isEmpty();
        }
    }
    
    /**
     * 在生成任务的时候，将taskID和downloadId存一份到相应的map中
     * 该map的作用是在下载完成后，用taskID检查该任务的所有下载项是否都完成了
     */
    private void addItemToTaskMap(Integer taskId, String downloadId) {
        // The lock makes the get-then-put atomic and guards the inner HashSet, which has no
        // synchronization of its own.
        synchronized (taskMap) {
            Set<String> downloadIds = taskMap.get(taskId);
            if (null == downloadIds) {
                downloadIds = new HashSet<String>();
                taskMap.put(taskId, downloadIds);
            }
            downloadIds.add(downloadId);
        }
    }
    
    /**
     * 在downloadService所产生的下载项完成后回调中，移除该下载项在taskMap中的数据
     */
    private void removeItemFromTaskMap(String downloadId) {
        // Iterating the keySet of a synchronizedMap requires holding the map's lock, which this
        // block does. Emptied sets stay in the map and count as finished.
        synchronized (taskMap) {
            Set<Integer> taskIds = taskMap.keySet();
            for (Integer taskId : taskIds) {
                Set<String> downloadIds = taskMap.get(taskId);
                if (null != downloadIds) {
                    downloadIds.remove(downloadId);
                }
            }
        }
    }
    
    /**
     * 检查任务的完成状态是否为全部下载完成
     * 
     * @param downloadTaskId 任务id
     */
    private boolean checkTaskDownloadSucceed(Integer downloadTaskId) {
        boolean result = false;
        // A null or non-positive id returns false without querying; otherwise the result is true
        // only if none of the task's rows has the failed status.
        if (null != downloadTaskId && downloadTaskId > 0) {
            DownloadTaskDb query = new DownloadTaskDb();
            query.setTaskId(downloadTaskId);
            query.setDownloadStatus(String.valueOf(DownloadStatus.failed.getValue()));
            List<DownloadTaskDb> downloadTaskList = downloadTaskInfoDao.query(query, DownloadTaskDb.class);
            if (downloadTaskList.isEmpty()) {
                result = true;
            }
        }
        return result;
    }
}
