package com.zalnonex.common.httpapi;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The backend's request forms. Every path is given by the caller; the answer is read by
 * {@link RequestExecutor}.
 */
public interface HttpApiService {

    /** GET with the parameters as the query. */
    @GET
    Call<ResponseBody> request(@Url String url, @QueryMap Map<String, Object> params);

    /** POST with the parameters as a form. */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> requestSecondary(@Url String url, @FieldMap Map<String, Object> params);

    /** POST with the parameters as a JSON object. */
    @POST
    Call<ResponseBody> requestTertiary(@Url String url, @Body Map<String, Object> params);

    /** POST with a body the caller has already made (a JSON text). */
    @POST
    Call<ResponseBody> postBody(@Url String url, @Body RequestBody body);

    /** DELETE with a body the caller has already made (a JSON text). */
    @HTTP(method = "DELETE", hasBody = true)
    Call<ResponseBody> deleteBody(@Url String url, @Body RequestBody body);

    /** GET with the common parameters and the caller's parameters as the query. */
    @GET
    Call<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> commonParams, @QueryMap Map<String, Object> params);

    @POST
    Call<ResponseBody> uploadMultipart(@Url String url, @Body MultipartBody body);

    @Multipart
    @POST
    Call<ResponseBody> uploadParts(@Url String url, @PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part file);
}
