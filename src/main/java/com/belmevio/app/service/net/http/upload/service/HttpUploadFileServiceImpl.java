/*
 * Uploads one file and its string parameters as a multipart POST through the client from
 * ThreadSafeHttpClient, returning the response body as a string. upload builds a fresh HttpPost
 * from the inherited url and fills its body from uploadParams and uploadFile. It then executes the
 * request with the inner handler, which checks the status and reads the body. Each failure is
 * turned into an HttpException, and the request is aborted before that exception reaches the
 * worker in the base class. httpPost is kept in a field so abortRequest can reach the current
 * request.
 */
package com.belmevio.app.service.net.http.upload.service;

import com.belmevio.service.exception.ServiceExceptionCode;
import com.belmevio.service.log.Logger;
import com.belmevio.service.net.http.core.HttpException;
import com.belmevio.service.net.http.core.ThreadSafeHttpClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.util.EntityUtils;

/**
 * @ClassName: HttpUploadFileServiceImpl.java
 * @Description: HTTP上传的文件实现类
 */
public class HttpUploadFileServiceImpl<M> extends AbstractUploadFileServiceImpl<M>
{
    private static final String TAG = HttpUploadFileServiceImpl.class.getSimpleName();

    private HttpClient httpClient;

    private HttpPost httpPost;

    private HttpResponseHandler httpResponseHandler;

    public HttpUploadFileServiceImpl()
    {

        // The client and the handler are set up once and reused by every upload on this instance.
        httpClient = ThreadSafeHttpClient.getHttpClient();
        httpResponseHandler = new HttpResponseHandler();
    }

    @Override
    public String upload()
    {
        // A new HttpPost is created for each call and replaces the one abortRequest would abort.
        httpPost = new HttpPost(url);
        constructHttpRequestHeader();
        constructHttpRequestBody();
        try
        {
            String response = execute();
            return response;
        }
        catch (ClientProtocolException e)
        {
            // ClientProtocolException is a subclass of IOException, so it must be caught first to
            // keep its own code.
            abortRequest();
            throw new HttpException(ServiceExceptionCode.clientProtocolCode.getCodeValue(), e.getLocalizedMessage(), e);
        }
        catch (IOException e)
        {
            abortRequest();
            throw new HttpException(ServiceExceptionCode.ioExceptionCode.getCodeValue(), e.getLocalizedMessage(), e);
        }
        catch(HttpException he)
        {
            // HttpException is unchecked, so this catch must stay before the RuntimeException one;
            // otherwise the handler's codes, such as the HTTP status, would be rewrapped as
            // defaultExceptionCode.
            abortRequest();
            throw he;
        }
        catch(RuntimeException re)
        {
            abortRequest();
            throw new HttpException(ServiceExceptionCode.defaultExceptionCode.getCodeValue(), re);
        }
    }

    private String execute() throws ClientProtocolException, IOException
    {
        // The cast holds because the handler returns the body string, or "" when no callback is
        // set.
        return (String) httpClient.execute(httpPost, httpResponseHandler);
    }

    private void constructHttpRequestHeader()
    {
        // 暂无自定义请求头
    }

    @SuppressWarnings("deprecation")
    private void constructHttpRequestBody()
    {
        // 首先声明要使用的便携式实体，并且在构造函数中，添加了一个参数，
        // 表示实体的模式为浏览器兼容模式，这对于一部分的服务器端才能识别的了
        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        // With null params only the file part is sent.
        if (uploadParams != null)
        {
            // 添加上传的参数
            for (String keyString : uploadParams.keySet())
            {
                try
                {
                    // One text part is added per key, in the map's iteration order.
                    multipartEntity.addPart(keyString, new StringBody(uploadParams.get(keyString)));
                }
                catch (UnsupportedEncodingException e)
                {
                    throw new HttpException(ServiceExceptionCode.unsupportedEncodingCode.getCodeValue(), e.getLocalizedMessage(), e);
                }
            }
        }
        // 添加上传文件
        multipartEntity.addPart("file", new FileBody(uploadFile));

        // The entity is attached only after every text part and the final part named "file" have
        // been added.
        httpPost.setEntity(multipartEntity);
    }

    public void abortRequest()
    {
        // Does nothing before the first upload, while httpPost is still null.
        if (httpPost != null)
        {
            httpPost.abort();
        }
    }

    private class HttpResponseHandler extends BasicResponseHandler
    {
        @Override
        public String handleResponse(HttpResponse response)
        {
            String result = "";
            int responseCode = response.getStatusLine().getStatusCode();

            HttpEntity httpEntity = response.getEntity();
            Header[] headers = response.getAllHeaders();
            Map<String, String> responseHeader = new HashMap<String, String>();
            for (int i = 0; i < headers.length; i++)
            {
                // Each header is logged at debug level; a repeated header name keeps only its last
                // value in the map.
                responseHeader.put(headers[i].getName(), headers[i].getValue());
                Logger.d(TAG, headers[i].toString(), false);
            }
            // The entity check runs before the status check, so a non-200 reply without a body
            // fails with httpObjectNullCode rather than with its status.
            if (httpEntity == null)
            {
                throw new HttpException(ServiceExceptionCode.httpObjectNullCode.getCodeValue(),"httpEntity is null");
            }

            if (responseCode == 200)
            {
                // Without a callback the body is not read and "" is returned, which the base class
                // still passes to FastJsonUtil.
                if (getUploadCallable() != null)
                {
                    try
                    {
                        result = EntityUtils.toString(httpEntity);
                    }
                    catch (ParseException e)
                    {
                        throw new HttpException(ServiceExceptionCode.jsonParseExceptionCode.getCodeValue(), e.getLocalizedMessage(), e);
                    }
                    catch (IOException e)
                    {
                        throw new HttpException(ServiceExceptionCode.ioExceptionCode.getCodeValue(), e.getLocalizedMessage(), e);
                    }
                    Logger.i(TAG, "onSuccess = " + result, true);
                }
            }
            else
            {
                // The HTTP status becomes the error code, e.g. a 404 reply reaches onUploadFailed
                // with code 404.
                throw new HttpException(responseCode, "response code is not 200."+"responseCode:"+responseCode);
            }
            return result;
        }
    }

}
