/*
 * Splits one parameter map into OkHttp multipart pieces. addParameter turns each non-File value
 * into a text body. getMultipartBody turns a File value into a form-data file part.
 */
package com.cydelor.zclient.pages.main.circle.community.service;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description: 将参数封装成android识别的RequestBody
 */
public class RequestBodyMap {

    /**
     * Kept across calls: repeated addParameter calls merge into this map, and a later value for
     * the same key replaces the earlier one.
     */
    private Map<String, RequestBody> params = new HashMap<>();

    public Map<String, RequestBody> addParameter(HashMap<String, Object> param) {
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            Object valueOjb = entry.getValue();
            if (valueOjb instanceof File)
                continue;
            // The value is sent as its String.valueOf text, so a null value is sent as the text
            // "null".
            RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), String.valueOf(valueOjb));
            params.put(entry.getKey(), body);
        }
        return params;
    }

    public MultipartBody.Part getMultipartBody(HashMap<String, Object> param) {
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            Object valueOjb = entry.getValue();
            // HashMap iteration order is unspecified, so when several Files are present, which one
            // is returned is not defined. With no File, the method returns null.
            if (valueOjb instanceof File) {
                RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), (File) valueOjb);
                File file = (File) valueOjb;
                // The form part uses the map key as the field name and the file's own name as the
                // filename.
                return MultipartBody.Part.createFormData(entry.getKey(), file.getName(), body);
            }
        }
        return null;
    }
}
