/*
 * Mutable holder that pairs a DownloadInfo with a speed value and a completion percentage. The
 * three-argument constructor sets all three at once, or each setter sets one field; no validation
 * or unit conversion is applied.
 */
package com.belmevio.app.service.download.entity;

public class DownloadExtendInfo {
    private DownloadInfo downloadInfo;
    private long downloadSpeed;
    private double downloadpercent;
    /**
     * Leaves downloadInfo null and both numbers at zero until the setters are called.
     */
    public DownloadExtendInfo() {
    }
    
    public DownloadExtendInfo(DownloadInfo downloadInfo, long downloadSpeed,
            double downloadpercent) {
        this.downloadInfo = downloadInfo;
        this.downloadSpeed = downloadSpeed;
        this.downloadpercent = downloadpercent;
    }
    
    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }
    
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
    
    public long getDownloadSpeed() {
        return downloadSpeed;
    }
    
    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }
    
    public double getDownloadpercent() {
        return downloadpercent;
    }
    
    public void setDownloadpercent(double downloadpercent) {
        this.downloadpercent = downloadpercent;
    }
}
