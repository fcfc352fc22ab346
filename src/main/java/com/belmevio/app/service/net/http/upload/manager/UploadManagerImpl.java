package com.belmevio.app.service.net.http.upload.manager;

import com.belmevio.app.service.db.BelmeVioDaoManagerFactory;
import com.belmevio.app.service.net.http.upload.dao.UploadInfoDao;
import com.belmevio.app.service.net.http.upload.interfaces.IUploadManager;
import com.belmevio.app.service.net.http.upload.model.UploadInfo;
import com.belmevio.service.db.annotations.DbTransactional;

import java.util.List;

public class UploadManagerImpl implements IUploadManager {
	private UploadInfoDao uploadInfoDao = BelmeVioDaoManagerFactory
			.getLogicDaoManger().getDataHelper(UploadInfoDao.class,
					UploadInfo.class);

	@Override
	public List<UploadInfo> query(UploadInfo uploadInfo) {
		return uploadInfoDao.query(uploadInfo);
	}

	@Override
	public Long insert(UploadInfo uploadInfo) {
		return uploadInfoDao.insert(uploadInfo);
	}

	@DbTransactional
	@Override
	public int update(UploadInfo item) {
		// The where object holds only the item's fid, so the update targets that row.
		UploadInfo where = new UploadInfo();
		where.setFid(item.getFid());
		return uploadInfoDao.update(item, where);
	}
	
	@DbTransactional
	@Override
	public void delete(List<UploadInfo> items) {
		uploadInfoDao.delete(items);
	}

	@DbTransactional
	@Override
	public int delete(String localURL) {
		int result = 0;
		// A null path returns 0 without touching the database; otherwise rows matching a fresh
		// UploadInfo with only localURL set are deleted, and the DAO's count is returned.
		if (localURL != null) {
			UploadInfo uploadInfo = new UploadInfo();
			uploadInfo.setLocalURL(localURL);
			result = uploadInfoDao.delete(uploadInfo);
		}
		return result;
	}
}
