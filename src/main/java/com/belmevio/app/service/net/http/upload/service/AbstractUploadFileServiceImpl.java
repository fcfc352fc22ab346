/*
 * Runs a file upload on a background worker and turns its outcome into callback calls. execute
 * stores its arguments in the instance fields and rejects a null url or file by throwing to the
 * caller. It then hands a task to ThreadUtil. That task waits 3000 ms and calls the subclass's
 * upload to get a JSON string, which it parses into clazz with FastJsonUtil; the result and the
 * file path go to onUploadSuccess. A failure in that task goes to handleException, which reports
 * it to onUploadFailed. The worker reads the fields when it runs, not values captured at call
 * time.
 */
package com.belmevio.app.service.net.http.upload.service;

import com.belmevio.app.service.net.http.upload.interfaces.IUploadCallable;
import com.belmevio.app.service.net.http.upload.interfaces.IUploadFileService;
import com.belmevio.service.exception.ServiceExceptionCode;
import com.belmevio.service.net.http.core.HttpException;
import com.belmevio.service.pool.ThreadUtil;
import com.belmevio.service.pool.interfaces.IRunnableExecuteWork;
import com.belmevio.service.utils.json.FastJsonUtil;

import java.io.File;
import java.util.Map;

/**
 * @ClassName: AbstractUploadFileServiceImpl.java
 * @Description: 抽象上传的文件实现类
 */
public abstract class AbstractUploadFileServiceImpl<M> implements IUploadFileService<M>
{
    public static String contentType = "binary/octet-stream";

    protected String url;

    protected Map<String, String> uploadParams;

    protected File uploadFile;

    protected Class<M> clazz;

    private IUploadCallable<M> uploadCallable;

    @Override
    public void execute(final String url, final Map<String, String> uploadParams, final File uploadFile, final Class<M> clazz, final IUploadCallable<M> uploadCallable)
    {
        // The fields are set before the null checks, so even a rejected call replaces the state
        // left by an earlier one.
        this.url = url;
        this.uploadParams = uploadParams;
        this.uploadFile = uploadFile;
        this.clazz = clazz;
        this.uploadCallable = uploadCallable;

        // These two checks throw on the calling thread; only failures after this point reach the
        // callback.
        if(url == null)
        {
            throw new HttpException(ServiceExceptionCode.urlExceptionCode.getCodeValue(), "url is null.");
        }
        if(uploadFile == null)
        {
            throw new HttpException(ServiceExceptionCode.objectNullCode.getCodeValue(), "uploadFile is null.");
        }

        ThreadUtil.execute(new IRunnableExecuteWork()
        {

            @Override
            public void run()
            {
                // Each upload starts 3000 ms after the task begins running on the worker.
                ThreadUtil.sleepCurrentThread(3000);
                try
                {
                     String responseJson = upload();
                    
                     final M response = FastJsonUtil.fromJson(responseJson, AbstractUploadFileServiceImpl.this.clazz);
                     // With a null callback the upload and parse still run; only the notification
                     // is skipped.
                     if(AbstractUploadFileServiceImpl.this.uploadCallable != null)
                     {
                         AbstractUploadFileServiceImpl.this.uploadCallable.onUploadSuccess(response, AbstractUploadFileServiceImpl.this.uploadFile.getPath());
                     }
                }
                catch (HttpException e)
                {
                    // An exception thrown by onUploadSuccess itself is also caught here, so the
                    // callback can get onUploadFailed after onUploadSuccess.
                    handleException(e);
                }
                catch (final Exception e)
                {
                    // 其他异常统一包装为HttpException处理
                    handleException(new HttpException(ServiceExceptionCode.defaultExceptionCode.getCodeValue(), e.getLocalizedMessage(), e));
                }
            }
           
        });
        
    }

    /**
     * Subclasses perform the request with the protected fields and return the raw response body;
     * the worker catches any Exception it throws.
     */
    abstract String upload();

    /**
     * 获取uploadCallable
     * @return 返回 uploadCallable
     */
    public IUploadCallable<M> getUploadCallable()
    {
        return uploadCallable;
    }

    /**
     * 设置uploadCallable
     * @param uploadCallable 设置 uploadCallable
     */
    public void setUploadCallable(IUploadCallable<M> uploadCallable)
    {
        this.uploadCallable = uploadCallable;
    }

    /**
     * 获取url
     * @return 返回 url
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * 设置url
     * @param url 设置 url
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * 获取uploadParams
     * @return 返回 uploadParams
     */
    public Map<String, String> getUploadParams()
    {
        return uploadParams;
    }

    /**
     * 设置uploadParams
     * @param uploadParams 设置 uploadParams
     */
    public void setUploadParams(Map<String, String> uploadParams)
    {
        this.uploadParams = uploadParams;
    }

    @Override
    public void handleException(HttpException e)
    {
        if (uploadCallable != null)
        {
            // The file path is reported with the code and message, so callers can tell which
            // upload failed.
            uploadCallable.onUploadFailed(e.getErrorCode(), e.getLocalizedMessage(), uploadFile.getPath());
        }
    }

}
