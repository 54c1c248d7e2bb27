/*
 * Turns a key-to-value map into OkHttp multipart pieces. buildTextParts makes a plain-text UTF-8
 * body for every non-File value, and buildFilePart makes a form-data file part with an
 * octet-stream type. File values are skipped by the first method and picked up by the second.
 */
package com.cydelor.zclient.pages.main.circle.community.multipart;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartBuilder {

    /**
     * Shared across calls: each buildTextParts call adds to and returns this same map, so keys
     * from earlier calls stay in it.
     */
    private Map<String, RequestBody> bodyParts = new HashMap<>();

    public Map<String, RequestBody> buildTextParts(HashMap<String, Object> partMap) {
        for (Map.Entry<String, Object> entry : partMap.entrySet()) {
            Object value = entry.getValue();
            if (!(value instanceof File)) {
                // String.valueOf turns a null value into the text "null".
                RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"),
                        String.valueOf(value));
                bodyParts.put(entry.getKey(), body);
            }
        }
        return bodyParts;
    }

    // only the first File entry becomes a part
    public MultipartBody.Part buildFilePart(HashMap<String, Object> partMap) {
        // HashMap order is unspecified, so with several File values the one chosen is not fixed;
        // with none, null is returned.
        for (Map.Entry<String, Object> entry : partMap.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                MediaType mediaType = MediaType.parse("application/octet-stream");
                RequestBody body = RequestBody.create(mediaType, (File) value);
                MultipartBody.Part bodyPart = MultipartBody.Part.createFormData(entry.getKey(),
                        ((File) value).getName(), body);
                return bodyPart;
            }
        }
        return null;
    }
}
