/*
 * Stores UploadInfo rows keyed by fid on top of BaseDao. batchUpdate and the list delete skip
 * items whose fid is unusable. insert assigns a new fid when none is set, taking the table's
 * largest fid plus one.
 */
package com.belmevio.app.service.net.http.upload.dao;

import com.belmevio.app.service.net.http.upload.model.UploadInfo;
import com.belmevio.service.db.base.BaseDao;

import java.util.List;
import java.util.Map;

/**
 * <p>Title:UploadInfoDao</p>
 *
 * <p>Description:上传信息Dao</p>
 *
 */
public class UploadInfoDao extends BaseDao<UploadInfo, Long> {
    /**
     * 批量更新
     * @param items
     * @return
     */
    public int batchUpdate(List<UploadInfo> items) {
        int result = 0;
        if (items != null) {
            for (UploadInfo item : items) {
                // Items with fid 0 are skipped; the where object carries only the fid, so each
                // update targets the row with that fid.
                if (item.getFid() != 0) {
                    UploadInfo where = new UploadInfo();
                    where.setFid(item.getFid());
                    int count = super.update(item, where);
                    // The total is the sum of the counts BaseDao reports for each item.
                    result = result + count;
                }
            }
        }
        return result;
    }

    /**
     * 批量删除
     * @param items
     */
    public void delete(List<UploadInfo> items) {
        if (items != null) {
            for (UploadInfo item : items) {
                // Items with a null or 0 fid are skipped; the others are passed whole to BaseDao's
                // delete.
                if (item.getFid() != null && item.getFid() != 0) {
                    super.delete(item);
                }
            }
        }
    }

    /**
     * 查询
     * @param uploadInfo
     * @return
     */
    public List<UploadInfo> query(UploadInfo uploadInfo) {
        return super.query(uploadInfo, UploadInfo.class, null, null, null);
    }

    /**
     * 持久化
     * @param uploadInfo
     * @return
     */
    @Override
    public Long insert(UploadInfo uploadInfo) {
        Long result;
        // getFid is a Long, so equals("") is always false; any non-null fid, including 0, is
        // inserted as given and returned.
        if ((uploadInfo.getFid() != null) && (!uploadInfo.getFid().equals(""))) {
            super.insert(uploadInfo);
            result = uploadInfo.getFid();
        } else {
            // With no fid, a table whose largest fid is 41 gives this row 42; type is set to "0"
            // only when it is null.
            Long fid = generateId();
            uploadInfo.setFid(fid);
            if (uploadInfo.getType() == null)
                uploadInfo.setType("0");
            super.insert(uploadInfo);
            result = fid;
        }
        return result;
    }

    /**
     * 获取fid
     * @return
     */
    private Long generateId() {
        // Starting at 0 makes an empty table, or a null MAX, produce fid 1.
        Long clientId = 0L;
        String sql = "SELECT MAX(fid) as clientId FROM " + super.getTableName();
        List<Map<String, Object>> result = super.query(sql, (String[]) null);
        if ((result != null) && (result.size() > 0)) {
            if (result.get(0).get("clientId") != null) {
                // Goes through toString so the column value parses whatever numeric type the raw
                // query returns.
                clientId = Long.valueOf(result.get(0).get("clientId").toString());
            }
        }
        return clientId + 1;
    }
}
