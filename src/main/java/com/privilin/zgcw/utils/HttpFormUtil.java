/*
 * Sends form posts over HttpURLConnection and reports the outcome both through a RequestCallback
 * and through the returned string. post and postTest build multipart/form-data bodies by hand: a
 * text part per parameter, then a part per FormFile with its raw bytes, then the closing boundary.
 * They read the reply line by line. formPost sends an application/x-www-form-urlencoded body built
 * by getRequestData and reads the reply with dealResponseResult. Every method blocks on network
 * I/O on the caller's thread and calls the callback on that same thread before returning.
 */
package com.privilin.zgcw.utils;

import com.privilin.zgcw.entity.FormFile;
import com.lidroid.xutils.exception.HttpException;

import common.utils.BLog;
import common.utils.JsonUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpFormUtil {

    /**
     * Log tag for the BLog calls in this class.
     */
    public static final String TAG = HttpFormUtil.class.getSimpleName();

    /**
     * 直接通过HTTP协议提交数据到服务器,实现如下面表单提交功能:
     * <FORM METHOD=POST enctype="multipart/form-data">
     * <INPUT TYPE="text" NAME="username"> <INPUT TYPE="text" NAME="password"> <INPUT
     * TYPE="file" NAME="image"/> <INPUT TYPE="submit" value="提交"> </FORM>
     *
     * @param actionUrl   上传路径
     * @param params      请求参数 key为参数名 value为参数值
     * @param files       文件
     * @param requstcode  接口请求码
     * @param callback 请求回调
     * @return 将请求结果返回
     */
    @SuppressWarnings("rawtypes")
    public static String post(String actionUrl, Map<String, Object> params,
                              ArrayList<FormFile> files, final int requstcode, final RequestCallback callback) {
        // Declared outside the try so the catch block can close the stream and disconnect.
        HttpURLConnection conn = null;
        DataOutputStream ds = null;
        try {
            String enterNewline = "\r\n";
            String fix = "--";
            // The same boundary must appear in the Content-Type header and in every delimiter line
            // written below.
            String boundary = "######################";
            String MULTIPART_FORM_DATA = "multipart/form-data";
            URL url = new URL(actionUrl);
            BLog.e(TAG, "url=" + actionUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", MULTIPART_FORM_DATA
                    + ";boundary=" + boundary);

            // Opening the output stream connects and sends the headers, so every
            // setRequestProperty call must come before this line.
            ds = new DataOutputStream(
                    conn.getOutputStream());
            // Each parameter becomes one part, for example key "user" with value 5 gives
            // "--boundary\r\nContent-Disposition: form-data; name=\"user\"\r\n\r\n5\r\n".
            Iterator it = params.keySet().iterator();
            StringBuilder sb = new StringBuilder();

            while (it.hasNext()) {
                String keySet = (String) it.next();
                sb.append(fix).append(boundary)
                        .append(enterNewline);
                sb.append("Content-Disposition: form-data; name=\"")
                        .append(keySet).append("\"").append(enterNewline);
                sb.append(enterNewline);
                // Appended through String.valueOf, so a null value is sent as the text "null".
                sb.append(params.get(keySet));
                sb.append(enterNewline);
                BLog.e(TAG, "keySet=" + keySet + ",value=" + params.get(keySet));
            }

            try {
                // The JSON form is only logged; the body sent is the multipart text built above.
                String json = JsonUtil.objectToJson(params);
                BLog.e(TAG, "json=" + json);
                BLog.e(TAG, "sb=" + sb.toString());
                // getBytes() uses the platform default charset, not the "UTF-8" named in the
                // Charset header.
                ds.write(sb.toString().getBytes());

            } catch (IOException e) {
                BLog.e(TAG, "error=" + e.getMessage());
                // The wrapped exception is caught by the outer catch, which closes the stream and
                // wraps it again.
                throw new RuntimeException(e);
            }

            // 发送文件数据
            if (files != null && files.size() > 0) {
                BLog.e(TAG, "imageSize=" + files.size());
                for (FormFile file : files) {
                    // Each file part names both a form field and a filename and carries no
                    // Content-Type line.
                    ds.writeBytes(fix + boundary + enterNewline);
                    ds.writeBytes("Content-Disposition: form-data; " + "name=\""
                            + file.getFormname() + "\"; filename=\""
                            + file.getFilename() + "\"" + enterNewline);
                    ds.writeBytes(enterNewline);

                    // The FormFile bytes are written unchanged between the header blank line and
                    // the trailing CRLF.
                    ds.write(file.getData());
                    ds.writeBytes(enterNewline);
                    BLog.e(TAG, "name=" + file.getFormname() + ",fileName="
                            + file.getFilename());
                }
                // The closing delimiter "--boundary--" ends the body; both branches write it, so a
                // request without files still ends with it.
                ds.writeBytes(fix + boundary + fix + enterNewline);
                ds.flush();
            } else {
                ds.writeBytes(fix + boundary + fix + enterNewline);
                ds.flush();
            }

            // 获取URL的响应
            StringBuilder buffer = new StringBuilder();
            BufferedReader reader = null;
            try {
                // getInputStream throws an IOException for error statuses. That is caught below,
                // leaving the buffer empty, and the status is still checked afterwards.
                InputStream in = conn.getInputStream();
                String contentEncoding = conn.getContentEncoding();
                // Because Accept-Encoding was set explicitly, the body is unwrapped here according
                // to the encoding the server reports.
                if ("gzip".equalsIgnoreCase(contentEncoding)) {
                    in = new GZIPInputStream(in);
                } else if ("deflate".equalsIgnoreCase(contentEncoding)) {
                    in = new InflaterInputStream(in);
                }
                reader = new BufferedReader(new InputStreamReader(
                        in, "UTF-8"));
                String lineResult = "";
                // readLine drops line breaks, so a body "a\nb" becomes "ab".
                while ((lineResult = reader.readLine()) != null) {
                    buffer.append(lineResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null)
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
            String result = buffer.toString();
            ds.close();
            // The status was already received while reading, so this call does not start a new
            // request.
            int responseCode = conn.getResponseCode();
            BLog.e(TAG, "response is ：" + responseCode);
            // Status 200 fires the success callback and other statuses the failure callback; the
            // trimmed body text is returned either way.
            if (responseCode == 200) {
                // The callback receives the untrimmed text.
                callback.success(buffer.toString(), 200,
                        requstcode);
            } else {
                callback.faied(conn.getResponseMessage(), new HttpException(), requstcode);
            }
            BLog.e("TAG", buffer.toString());

            return buffer.toString().trim();
        } catch (Exception e) {
            if (ds != null) {
                try {
                    ds.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }

            BLog.e(TAG, "error=" + e.getMessage());
            throw new RuntimeException(e);
        }

    }

    /**
     * 表单方式提交数据
     *
     * @param actionUrl  请求路径
     * @param params     参数
     * @param files      文件
     * @param requstcode 请求码
     * @param callback   返回
     * @return
     */
    public static String formPost(String actionUrl,
                                  Map<String, String> params, ArrayList<FormFile> files, final int requstcode, final RequestCallback callback) {
        // The body is built before connecting, so Content-Length can be set from its byte count.
        // Values are percent-encoded; keys are not.
        StringBuffer pramStringBuffer = getRequestData(params, "utf-8");// 获取表单参数拼装用于request header中
        byte[] data = pramStringBuffer.toString().getBytes();
        String resultState = "";
        try {
            URL url = new URL(actionUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url
                    .openConnection();
            // Only a 3-second connect timeout is set; reading has no timeout here.
            httpURLConnection.setConnectTimeout(3000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            httpURLConnection.setRequestProperty("Content-Length",
                    String.valueOf(data.length));
            OutputStream outputStream = httpURLConnection.getOutputStream();
            // 将参数传给web
            outputStream.write(data);
            // Reading the status sends the written body and waits for the reply.
            int resultCode = httpURLConnection.getResponseCode();
            if (resultCode == 200) {
                InputStream inptStream = httpURLConnection.getInputStream();
                String dealResponseResult = dealResponseResult(inptStream);
                // A null body means the read failed; throwing sends it through the catch below,
                // which returns "err ..." and calls faied.
                if (dealResponseResult == null) {
                    throw new IOException("response body read failed");
                }
                resultState = dealResponseResult;
                callback.success(resultState, 200,
                        requstcode);

            } else {
                // The return value takes three forms: the body on 200, "-1" on any other status,
                // or "err " plus the exception message.
                resultState = "-1";
                HttpException httpException = new HttpException();
                callback.faied(httpURLConnection.getResponseMessage(), httpException, requstcode);
                BLog.e("httpForm failed msg is", "\n" + httpURLConnection.getResponseCode() +
                        "---" + httpURLConnection.getResponseMessage());
            }

        } catch (IOException e) {
            resultState = "err " + e.getMessage();
            callback.faied(e.toString(), new HttpException(), requstcode);
        }
        return resultState;
    }


    /**
     * 遍历key-value拼装表单参数
     *
     * @param params 参数
     * @param encode 编码
     * @return
     */
    public static StringBuffer getRequestData(Map<String, String> params, String encode) {
        // Builds key=value pairs joined by '&', for example {"a":"1 2","b":"x"} gives "a=1+2&b=x"
        // (order follows the map). An empty map yields an empty buffer.
        StringBuffer stringBuffer = new StringBuffer();
        // 存放请求参数 ,实际上为 key1=Content&key2=中文&key3=gq
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(entry.getValue(), encode))
                        .append("&");
            }
            // Drops the trailing '&' left by the loop; the length check keeps an empty buffer from
            // failing.
            if (stringBuffer.length() > 0)
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);// 删除最后一个&
            BLog.e("表单参数:", stringBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // A null value makes URLEncoder.encode throw, and that is rethrown unchecked here.
            throw new RuntimeException(e);
        }
        return stringBuffer;
    }

    /**
     * 处理web页面返回的请求结果
     *
     * @param inputStream
     * @return
     */
    public static String dealResponseResult(InputStream inputStream) {
        String resultData = null;      //存放处理结果
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Reads in 1024-byte chunks into memory, then decodes the whole body with the platform
        // default charset.
        byte[] data = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // null signals a failed read; formPost turns it into an IOException.
            return null;
        }
        resultData = new String(byteArrayOutputStream.toByteArray());
        BLog.e("返回参数：", resultData);
        return resultData;
    }

    /**
     * 直接通过HTTP协议提交数据到服务器,实现如下面表单提交功能:
     * <FORM METHOD=POST enctype="multipart/form-data">
     * <INPUT TYPE="text" NAME="username"> <INPUT TYPE="text" NAME="password"> <INPUT
     * TYPE="file" NAME="image"/> <INPUT TYPE="submit" value="提交"> </FORM>
     *
     * @param actionUrl 上传路径
     * @param params    请求参数 key为参数名 value为参数值
     * @param files     文件
     * @param callback  请求回调
     * @return
     */
    @SuppressWarnings("rawtypes")
    public static String postTest(String actionUrl, HashMap<String, Object> params,
                                  ArrayList<FormFile> files, final int requstcode, final RequestCallback callback) {
        // Differs from post in three ways. It flattens a nested "parameters" map into top-level
        // parts. It does not unwrap gzip or deflate. It reports success only when the body was
        // read completely.
        try {
            String enterNewline = "\r\n";
            String fix = "--";
            String boundary = "######################";
            String MULTIPART_FORM_DATA = "multipart/form-data";
            URL url = new URL(actionUrl);
            BLog.e(TAG, "url=" + actionUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", MULTIPART_FORM_DATA
                    + ";boundary=" + boundary);

            DataOutputStream ds = new DataOutputStream(
                    conn.getOutputStream());
            Iterator it = params.keySet().iterator();
            StringBuilder sb = new StringBuilder();

            while (it.hasNext()) {
                String keySet = (String) it.next();
                // Example: {"parameters":{"a":1},"b":2} sends parts "a" and "b"; the "parameters"
                // key itself is not sent.
                if (keySet.toString().equals("parameters")) {
                    // The value must be a HashMap; any other type throws ClassCastException, which
                    // the outer catch rethrows.
                    HashMap<String, Object> paramsMap = (HashMap<String, Object>) params
                            .get("parameters");
                    Iterator its = paramsMap.keySet().iterator();
                    StringBuilder sbab = new StringBuilder();
                    while (its.hasNext()) {
                        String keys = (String) its.next();
                        sb.append(fix + boundary)
                                .append(enterNewline);
                        sb.append("Content-Disposition: form-data; name=\"")
                                .append(keys).append("\"").append(enterNewline);
                        sb.append(enterNewline);
                        sb.append(paramsMap.get(keys));
                        sb.append(enterNewline);
                        BLog.e(TAG, "keySet=" + keys + ",value="
                                + paramsMap.get(keys));

                    }
                    continue;

                }
                sb.append(fix + boundary)
                        .append(enterNewline);
                sb.append("Content-Disposition: form-data; name=\"")
                        .append(keySet).append("\"").append(enterNewline);
                sb.append(enterNewline);
                sb.append(params.get(keySet));
                sb.append(enterNewline);
                BLog.e(TAG, "keySet=" + keySet + ",value=" + params.get(keySet));

            }

            try {
                String json = JsonUtil.objectToJson(params);
                BLog.e(TAG, "json=" + json);
                BLog.e(TAG, "sb=" + sb.toString());
                ds.write(sb.toString().getBytes());

            } catch (IOException e) {
                BLog.e(TAG, "error=" + e.getMessage());
                throw new RuntimeException(e);
            }

            // 发送文件数据
            if (files != null && files.size() > 0) {
                BLog.e(TAG, "imageSize=" + files.size());
                for (FormFile file : files) {
                    ds.writeBytes(fix + boundary + enterNewline);
                    ds.writeBytes("Content-Disposition: form-data; " + "name=\""
                            + file.getFormname() + "\"; filename=\""
                            + file.getFilename() + "\"" + enterNewline);
                    ds.writeBytes(enterNewline);

                    ds.write(file.getData());
                    ds.writeBytes(enterNewline);
                    BLog.e(TAG, "name=" + file.getFormname() + ",fileName="
                            + file.getFilename());
                }
                ds.writeBytes(fix + boundary + fix + enterNewline);
                ds.flush();

            } else {
                ds.writeBytes(fix + boundary + fix + enterNewline);
                ds.flush();
            }
            // Asking for the response message sends the body and waits for the reply.
            String msg = conn.getResponseMessage();
            BLog.e(TAG, "getResponseMessage=" + msg + ",code=" + conn.getResponseCode());
            // 获取URL的响应
            StringBuilder buffer = new StringBuilder();
            BufferedReader reader = null;
            boolean readOk = false;
            try {
                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), "UTF-8"));
                String lineResult = "";
                while ((lineResult = reader.readLine()) != null) {
                    buffer.append(lineResult);
                }
                // Set only when the read loop finishes without an exception.
                readOk = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null)
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
            String result = buffer.toString();
            ds.close();
            // Reports success only for status 200 with a fully read body; anything else goes to the
            // failure callback.
            if (conn.getResponseCode() == 200 && readOk) {
                callback.success(buffer.toString(),
                        200, requstcode);
            } else {
                callback.faied(msg, new HttpException(), requstcode);
            }
            BLog.e("TAG", buffer.toString());
            return buffer.toString().trim();
        } catch (Exception e) {

            // Any failure, including one from the callback, is logged and rethrown unchecked.
            BLog.e(TAG, "error=" + e.getMessage());
            throw new RuntimeException(e);
        }

    }

    /**
     * 将文件转换为byte数组
     *
     * @param file 文件
     * @return
     */
    private byte[] fileToBytes(File file) {
        // The buffer is sized from file.length() and filled by a single read call. A missing file
        // has length 0, so an empty array comes back.
        byte[] buffer = new byte[(int) file.length()];
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            fileInputStream.read(buffer);
            fileInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buffer;
    }

    /**
     * UTF-8转码
     * @param url
     * @return
     */
    public static String encode(String url)
    {
        try {
            // URL-encodes as UTF-8, for example "a b/c" becomes "a+b%2Fc". If the charset is
            // unsupported, the input is returned unchanged.
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        return url;

    }

}
