package com.belmevio.app.service.net.http.upload.interfaces;

import com.belmevio.app.service.net.http.upload.model.UploadInfo;

import java.util.List;

/**
 * <p>Title:IUploadManager</p>
 *
 * <p>Description:待上传文件管理器</p>
 *
 */
public interface IUploadManager {

	// 按条件查询
	public List<UploadInfo> query(UploadInfo uploadInfo);

	// 新增
	public Long insert(UploadInfo uploadInfo);

	// 更新
	public int update(UploadInfo uploadInfo);

	// 批量删除
	public void delete(List<UploadInfo> items);

	// 按文件路径删除
	public int delete(String localURL);


}
