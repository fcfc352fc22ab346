/*
 * Caches one IPoolParameter per integer type and answers each pool setting by delegating to the
 * ThreadPoolParamter object obtained for that type. getInstance is the only way to build one,
 * since the constructor is private.
 */
package com.belmevio.app.service.pool;

import com.belmevio.service.pool.interfaces.IPoolParameter;

import java.util.HashMap;
import java.util.Map;

public class AischoolParameter implements IPoolParameter
{
    private ThreadPoolParamter threadPoolParamter;

    private AischoolParameter(int type)
    {
        // The delegate is looked up once, at construction, and kept for the life of this object.
        threadPoolParamter = ThreadPoolParamter.getInstance(type);

    }

    @Override
    public int getCorePoolSize()
    {
        return threadPoolParamter.getCorePoolSize();
    }

    @Override
    public int getMaximumPoolSize()
    {
        return threadPoolParamter.getMaximumPoolSize();
    }

    @Override
    public long getKeepAliveTime()
    {
        return threadPoolParamter.getKeepAliveTime();
    }

    @Override
    public int getPoolQueueSize()
    {
        return threadPoolParamter.getPoolQueueSize();
    }

    @Override
    public boolean isAllowCoreThreadTimeOut()
    {
        return threadPoolParamter.isAllowCoreThreadTimeOut();
    }

    /**
     * Keyed by the type as a decimal string, e.g. type 10 is stored under "10".
     */
    private static Map<String, IPoolParameter> poolParameterMap = new HashMap<String, IPoolParameter>();

    /**
     * Synchronized, so concurrent first calls for one type create a single instance; later calls
     * with the same type return that same object.
     */
    public static synchronized IPoolParameter getInstance(int type)
    {
        IPoolParameter poolParameter = poolParameterMap.get(String.valueOf(type));
        if (poolParameter == null)
        {
            poolParameter = new AischoolParameter(type);
            poolParameterMap.put(String.valueOf(type), poolParameter);
        }
        return poolParameter;
    }

}
