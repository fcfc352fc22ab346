/*
 * Holds the fields shared by response objects: a response time kept as a string and a
 * ServerResult, both plain mutable properties, with subclasses passing themselves as the type
 * argument.
 */
package com.belmevio.app.service.entity;

import java.io.Serializable;

/**
 * <p>
 * Title:BaseResponse
 * </p>
 * 
 * <p>
 * Description:基础返回数据结构对象
 * </p>
 * 
 */
public class BaseResponse<M> implements Serializable {

	private static final long serialVersionUID = 1L;
    private String responseTime;
	
    /**
     * Protected so subclasses can read or set it directly as well as through the accessors.
     */
    protected ServerResult serverResult;

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public ServerResult getServerResult() {
        return serverResult;
    }

    public void setServerResult(ServerResult serverResult) {
        this.serverResult = serverResult;
    }
    
}
