/*
 * Creates the application's directories and files on the SD card, checking the card's state before
 * any work. initSdcardDir passes the value of each InternalStorageFileDirectory constant to
 * initDir, which reports failure only by returning false. initFile throws InitException instead:
 * for a null argument, a directory, a card that is not ready, a parent directory that cannot be
 * made, or an IOException. initFile reuses initDir to create a missing parent before it creates
 * the file.
 */
package com.belmevio.app.service.init;

import com.belmevio.app.service.utils.sdcardspace.InternalStorageFileDirectory;
import com.belmevio.app.service.utils.sdcardspace.SDCardUtils;
import com.belmevio.service.exception.ServiceExceptionCode;
import com.belmevio.service.log.Logger;
import com.belmevio.service.utils.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title:FileInitEngine</p>
 *
 * <p>Description:文件初始化引擎;其实这里初始化的是SDCard上与应用相关的目录和文件;</p>
 *
 *                初始化文件时，遇到sdcard未ok会直接抛异常
 */
public class FileInitEngine {
	private static final String TAG=FileInitEngine.class.getName();

    /**
     * 初始化目录;当目录为空或者sdcard未ok时，返回false
     */
    public static boolean initDir(File dir){
        boolean result=false;
        // A null dir or a card that is not ready leaves result false without creating anything.
        if(dir!=null){
            if(SDCardUtils.checkSDCardOK()){
                if(FileUtil.checkFileExist(dir)){
                    result=true;
                }else if(!FileUtil.checkFileExist(dir)){
                    // When the path is missing, result is whatever makeDir reports.
                    result=FileUtil.makeDir(dir);
                }
            }
        }
        return result;
    }
	
	
	/**
	 * 初始化sdcard相关的目录;
	 * @return 所有目录是否都初始化成功
	 */
	public static boolean initSdcardDir(){
        boolean result=true;
        List<String> paths = new ArrayList<String>();
        InternalStorageFileDirectory[] dirs = InternalStorageFileDirectory.values();
        for (InternalStorageFileDirectory dir : dirs) {
            paths.add(dir.getValue());
        }
        for (String fileDir : paths) {
            // initDir is called before the && so every directory is still attempted after a
            // failure; with three directories where the second fails, all three run and result
            // ends false.
            result=initDir(new File(fileDir)) && result;
        }
		
		return result;
	}
	
	
	/**
	 * 初始化文件;
	 * 文件父目录不存在时，此处会自动创建相关目录;
	 * @param file 文件
	 * @return 是否新建了文件;文件已存在时返回false
	 */
	public static boolean initFile(File file){
        boolean result=false;
        if(file==null){
            throw new InitException(ServiceExceptionCode.initFileCode.getCodeValue(), "file is null.", new NullPointerException("dir is file."));
        }
        // A directory is rejected before the card is checked, so the card state is only read for
        // other paths.
        if(FileUtil.isDir(file)){
            throw new InitException(ServiceExceptionCode.initFileCode.getCodeValue(), file.getPath()+" is not file.");
        }
        if(!SDCardUtils.checkSDCardOK()){
            throw new InitException(ServiceExceptionCode.initFileCode.getCodeValue(), "sdcard status not ok,status:"+SDCardUtils.getSDCardStatus());
        }
        try {
            if(!FileUtil.checkFileExist(file)){
                if(initDir(file.getParentFile())){
                    // createNewFile returns false rather than throwing if the file already exists
                    // by the time it runs.
                    result=file.createNewFile();
                }else{
                    throw new InitException(ServiceExceptionCode.initFileCode.getCodeValue(),
                                                            "create file parent dir "+file.getParentFile()+" failed.");
                }
            }else{
                // An existing file is only logged, and the method returns false.
                Logger.d(TAG, file.getPath()+" exist,not create.",true);
            }
        } catch (IOException e) {
            // Only the IOException from createNewFile lands here; InitExceptions thrown inside the
            // try pass through untouched, so every failure reaches the caller as InitException
            // with the same init code.
            throw new InitException(ServiceExceptionCode.initFileCode.getCodeValue(),"create file "+file+" failed." ,e);
        }
        return result;
	}
}
