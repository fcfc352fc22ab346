/*
 * Holds shared constants for thread pools: an idle time limit, a default queue size, and integer
 * type codes for thread kinds, downloads and requests.
 */
package com.belmevio.app.service.pool;

/**
 * @ClassName: 线程池常量类
 * @Description: 功能说明：定义线程池常量类　　
 * 
 */

public final class ThreadPoolConstant
{
    /**
     * 线程的空闲时间上限
     */
    public static final long KEEP_ALIVE_TIME = 5 * 1000;
    
    /**
     * The type codes are all distinct: 0 to 8 for downloads and requests, 10 to 13 for thread
     * kinds, and no code is 9.
     */
    public static final int TYPE_BACK_RUN_THREAD = 12;
    //大量任务线程      
    public static final int TYPE_WORK_THREAD = 10;
    //资源推送线程    
    public static final int TYPE_PUSH_RESOURCE_THREAD = 11;
    
    /**
     * A boxed Integer, unlike the other constants; it unboxes wherever it is used as an int.
     */
    public static final Integer DEFAULT_WORK_QUEUE_SIZE = 100;
    
    public static final int TYPE_OTHER_DOWNLOAD = 0;
    
    public static final int TYPE_EPUB_DOWNLOAD = 1;
    
    public static final int TYPE_ST4_DOWNLOAD = 2;
    
    public static final int TYPE_ATTACH_DOWNLOAD = 3;
    
    public static final int TYPE_PIC_DOWNLOAD = 4;
    
    public static final int TYPE_PUSH_DOWNLOAD = 5;
    
    public static final int TYPE_UPDATE_DOWNLOAD = 6;
    
    public static final int TYPE_GARDEN_DOWNLOAD = 7;
    
    //请求任务
    public static final int TYPE_REQUEST = 8;
    public static final int TYPE_PROJECT_THREAD = 13;
    
}
