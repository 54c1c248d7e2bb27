/*
 * Builds request bodies for the timeline ("moments") and community endpoints and sends them all
 * through a few helpers at the bottom of the class. Each helper creates a Retrofit call from
 * HttpApiService and hands it to RequestExecutor with the caller's lifecycle scope and callback.
 * Most public methods copy fields from a request model or from their arguments into a raw map,
 * adding some keys only when a value is present. They then pick the primary, secondary or tertiary
 * request helper or a multipart upload. File uploads compute an MD5 hex string and the byte size
 * of the file and send both as form fields. Apart from its single instance, the class holds no
 * state.
 */
package com.zalnonex.common.httpapi;

import android.text.TextUtils;

import com.zalnonex.common.httpapi.param.AddCommentParam;
import com.zalnonex.common.httpapi.param.AddCommunityParam;
import com.zalnonex.common.httpapi.param.CommentsOpinionParam;
import com.zalnonex.common.httpapi.param.CommunityMomentsQueryParam;
import com.zalnonex.common.httpapi.param.CommunityPhotosParam;
import com.zalnonex.common.httpapi.param.CommunityRankParam;
import com.zalnonex.common.httpapi.param.DeleteCommentParam;
import com.zalnonex.common.httpapi.param.DeleteDynamicParam;
import com.zalnonex.common.httpapi.param.DynamicListParam;
import com.zalnonex.common.httpapi.param.DynamicParam;
import com.zalnonex.common.httpapi.param.HotDynamicParam;
import com.zalnonex.common.httpapi.param.OpinionParam;
import com.zalnonex.common.httpapi.param.QueryCommunityMemberParam;
import com.zalnonex.common.httpapi.param.QueryCommunityParam;
import com.zalnonex.common.httpapi.param.QueryJoinedParam;
import com.zalnonex.common.httpapi.param.QueryListParam;
import com.zalnonex.common.httpapi.param.QueryParam;
import com.zalnonex.common.httpapi.param.QuitCommunityParam;
import com.zalnonex.common.httpapi.param.SettingCommunityTopParam;
import com.zalnonex.common.httpapi.param.TransferCommunityParam;
import com.zalnonex.common.httpapi.param.UpdatePermissionParam;
import com.zalnonex.common.httpapi.param.VideoParam;
import com.zalnonex.common.model.circle.AddCommunityModel;
import com.zalnonex.common.model.circle.BaseModel;
import com.zalnonex.common.model.circle.CircleDetailResponseModel;
import com.zalnonex.common.model.circle.CommentListResponseModel;
import com.zalnonex.common.model.circle.CommentOpinionResponseModel;
import com.zalnonex.common.model.circle.CommunityDetailModel;
import com.zalnonex.common.model.circle.CommunityListModel;
import com.zalnonex.common.model.circle.CommunityRankModel;
import com.zalnonex.common.model.circle.CreateCommunityModel;
import com.zalnonex.common.model.circle.DelCommentResponseModel;
import com.zalnonex.common.model.circle.DeleteMomentResponseModel;
import com.zalnonex.common.model.circle.DynamicPhotosModel;
import com.zalnonex.common.model.circle.FileAuthorizationModel;
import com.zalnonex.common.model.circle.ForwardInfoModel;
import com.zalnonex.common.model.circle.LocationResponseModel;
import com.zalnonex.common.model.circle.MessagesResponseModel;
import com.zalnonex.common.model.circle.MomentNotSeeListResponseModel;
import com.zalnonex.common.model.circle.MomentNotSeeUpdateResponseModel;
import com.zalnonex.common.model.circle.MomentPhotosModel;
import com.zalnonex.common.model.circle.MomentsListResponseModel;
import com.zalnonex.common.model.circle.OpinionModel;
import com.zalnonex.common.model.circle.OpinionResponseModel;
import com.zalnonex.common.model.circle.PostCommentRequestModel;
import com.zalnonex.common.model.circle.PostCommentResponseModel;
import com.zalnonex.common.model.circle.PostTextRequestModel;
import com.zalnonex.common.model.circle.PostTextResponseModel;
import com.zalnonex.common.model.circle.PostTextWithFileRequestModel;
import com.zalnonex.common.model.circle.QueryCommunityMemberModel;
import com.zalnonex.common.model.circle.SettingCommunityModel;
import com.zalnonex.common.model.circle.ShowRankListModel;
import com.zalnonex.common.model.circle.UploadFileRequestModel;
import com.zalnonex.common.model.circle.UploadFileResponseModel;
import com.uber.autodispose.ScopeProvider;
import com.zalnonex.meeting.http.RetrofitProvider;
import com.cydelor.zclient.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public class CircleApi {

    /**
     * This is the shared instance returned by getInstance. The private constructor makes that
     * method the only way to get one.
     */
    private static volatile CircleApi instance = null;

    private CircleApi() {
    }

    /**
     * Creates the instance on a call that finds the field null and returns the stored one on later
     * calls.
     */
    public static CircleApi getInstance() {
        if (instance == null) {
            instance = new CircleApi();
        }

        return instance;
    }

    /**
     * The int type is boxed to Integer in the raw map and sent with uid to the moments file-auth
     * path through the primary helper.
     */
    public void requestMomentFileAuth(String uid, int type, ScopeProvider lifeScope, HttpCallback<FileAuthorizationModel> callback) {
        Map paramMap = new HashMap<>();
        paramMap.put("uid", uid);
        paramMap.put("type", type);

        sendRequest("/moments/file/auth", paramMap, lifeScope, callback);
    }


    /**
     * Uploads one file as a multipart form. size and md5 are computed from the file itself, while
     * uid, type, index and uuid are copied from the model. md5 is null when computeFileMd5 finds
     * no regular file.
     */
    public void uploadMomentFile(UploadFileRequestModel paramModel, File file, ScopeProvider lifeScope, HttpCallback<UploadFileResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", paramModel.getUid());
        paramMap.put("type", paramModel.getType());
        paramMap.put("size", file.length());
        paramMap.put("index", paramModel.getIndex());
        paramMap.put("uuid", paramModel.getUuid());
        paramMap.put("md5", computeFileMd5(file));

        // The literal file becomes the form key of the file part, and each map entry becomes a
        // text part.
        uploadFile("/moments/file/upload", file, "file", paramMap, lifeScope, callback);
    }


    /**
     * Sends the same fields as uploadMomentFile plus image_size and thumbnail_size from the model.
     * size and md5 are computed from the main file only, never from attachFile.
     */
    public void uploadMomentFileWithAttach(UploadFileRequestModel paramModel, File file, File attachFile, ScopeProvider lifeScope,
                                         HttpCallback<UploadFileResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", paramModel.getUid());
        paramMap.put("type", paramModel.getType());
        paramMap.put("size", file.length());
        paramMap.put("index", paramModel.getIndex());
        paramMap.put("uuid", paramModel.getUuid());
        paramMap.put("image_size", paramModel.getImage_size());
        paramMap.put("md5", computeFileMd5(file));
        paramMap.put("thumbnail_size", paramModel.getThumbnail_size());

        // The main part is keyed file and the attachment part attach_file. A null attachFile
        // leaves out the second part.
        uploadFileWithAttachment("/moments/file/upload", file, attachFile, "file", "attach_file", paramMap, lifeScope, callback);
    }

    //--------------------------------文本发表消息----------------------------------
    public void postMomentText(PostTextRequestModel paramModel, ScopeProvider lifeScope, HttpCallback<PostTextResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", paramModel.getUid());
        paramMap.put("text", paramModel.getText());
        paramMap.put("state", paramModel.getState());
        // Text-only posts fix type to the string "0" and cnt to the number 0. The with-file
        // variant takes both from the model instead.
        paramMap.put("type", "0");
        paramMap.put("cnt", 0);
        paramMap.put("client_time", paramModel.getClient_time());
        // The location name and GPS are sent together, and only when the GPS text is non-empty. A
        // name given with a null GPS value is dropped, so neither key is sent.
        if (!TextUtils.isEmpty(paramModel.getLocation_gps())) {
            paramMap.put("location_name", paramModel.getLocation_name());
            paramMap.put("location_gps", paramModel.getLocation_gps());
        }
        // Posts go through sendSecondaryRequest, not the primary helper used by the list queries.
        sendSecondaryRequest("/moments/post", paramMap, lifeScope, callback);
    }

    //--------------------------------文本+附件发表消息----------------------------------
    public void postMomentTextWithFile(PostTextWithFileRequestModel paramModel, ScopeProvider lifeScope, HttpCallback<PostTextResponseModel> callback) {
        // uuid, type, cnt and fids are copied from the model as given. Only the location pair and
        // samples get special handling.
        Map paramMap = new HashMap();
        paramMap.put("uid", paramModel.getUid());
        paramMap.put("uuid", paramModel.getUuid());
        paramMap.put("text", paramModel.getText());
        paramMap.put("state", paramModel.getState());
        paramMap.put("type", paramModel.getType());
        paramMap.put("cnt", paramModel.getCnt());
        paramMap.put("fids", paramModel.getFids());
        if (!TextUtils.isEmpty(paramModel.getLocation_gps())) {
            paramMap.put("location_name", paramModel.getLocation_name());
            paramMap.put("location_gps", paramModel.getLocation_gps());
        }
        // media_time and client_time are always sent, unlike the location keys.
        paramMap.put("media_time", paramModel.getMedia_time());
        paramMap.put("client_time", paramModel.getClient_time());
        // samples is always sent: a null or empty value from the model becomes an empty string.
        paramMap.put("samples", TextUtils.isEmpty(paramModel.getSamples()) ? "" : paramModel.getSamples());

        sendSecondaryRequest("/moments/post", paramMap, lifeScope, callback);
    }

    //---------------------------------查询朋友圈列表------------------------------------
    public void queryMomentsList(String uid, ScopeProvider lifeScope, HttpCallback<MomentsListResponseModel> callback) {
        // Queries the timeline list with uid alone, without the mid and op that
        // queryMomentsListByOp adds on the same path.
        Map paramMap = new HashMap();
        paramMap.put("uid", uid);

        sendRequest("/moments/list", paramMap, lifeScope, callback);
    }

    //---------------------------------查询朋友圈列表------------------------------------
    public void queryMomentsListByOp(String uid, long mid, String op, ScopeProvider lifeScope, HttpCallback<MomentsListResponseModel> callback) {
        // Uses the same /moments/list path as queryMomentsList and adds mid, a long, and op. Which
        // entries they select is left to the server.
        Map paramMap = new HashMap();
        paramMap.put("uid", uid);
        paramMap.put("mid", mid);
        paramMap.put("op", op);

        sendRequest("/moments/list", paramMap, lifeScope, callback);
    }

    public void queryMainMoments(String uid, String main_uid, ScopeProvider lifeScope, HttpCallback<MomentsListResponseModel> callback) {
        // Sends both uid and main_uid to /moments/main. queryMainMomentsByOp adds mid and op to
        // the same request.
        Map paramMap = new HashMap();
        paramMap.put("uid", uid);
        paramMap.put("main_uid", main_uid);

        sendRequest("/moments/main", paramMap, lifeScope, callback);
    }

    public void queryMainMomentsByOp(String uid, long mid, String op, String main_uid, ScopeProvider lifeScope, HttpCallback<MomentsListResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", uid);
        paramMap.put("mid", mid);
        paramMap.put("op", op);
        paramMap.put("main_uid", main_uid);

        sendRequest("/moments/main", paramMap, lifeScope, callback);
    }


    //-------------------------------查询朋友圈图片-----------------------------------------
    public void queryMomentPhotos(String uid, long mid, String main_uid, ScopeProvider lifeScope, HttpCallback<MomentPhotosModel> callback) {
        HashMap paramMap = new HashMap();
        paramMap.put("uid", uid);
        // The mid argument is sent under the key fid, not mid.
        paramMap.put("fid", mid);
        paramMap.put("main_uid", main_uid);

        sendRequest("/moments/photos", paramMap, lifeScope, callback);
    }

    //-------------------------------主人的朋友圈查询朋友圈图片-----------------------------------------
    public void queryMainMomentPhotos(String uid, String main_uid, ScopeProvider lifeScope, HttpCallback<MomentPhotosModel> callback) {
        HashMap paramMap = new HashMap();
        paramMap.put("uid", uid);
        paramMap.put("main_uid", main_uid);

        // Uses the same path as queryMomentPhotos, sending only uid and main_uid and no fid.
        sendRequest("/moments/photos", paramMap, lifeScope, callback);
    }

    //----------------------------- 转发消息------------------------------------------------
    public void postForwardMoment(ForwardInfoModel paramModel, ScopeProvider lifeScope, HttpCallback<PostTextResponseModel> callback) {
        // A forward goes to the same path and helper as a normal post. It carries forward_mid,
        // last_mid and forward_info instead of file or location fields.
        Map paramMap = new HashMap();
        paramMap.put("uid", paramModel.getUid());
        paramMap.put("forward_mid", paramModel.getForward_mid());
        paramMap.put("last_mid", paramModel.getLast_mid());
        paramMap.put("text", paramModel.getText());
        paramMap.put("type", paramModel.getType());
        paramMap.put("forward_info", paramModel.getForward_info());

        sendSecondaryRequest("/moments/post", paramMap, lifeScope, callback);
    }

    //------------------------------删除消息--------------------------------------------------
    public void deleteMoment(String uid, long mid, ScopeProvider lifeScope, HttpCallback<DeleteMomentResponseModel> callback) {
        // Deletion sends uid and the long mid through the primary helper.
        Map paramMap = new HashMap();
        paramMap.put("uid", uid);
        paramMap.put("mid", mid);

        sendRequest("/moments/delete", paramMap, lifeScope, callback);
    }

    //-----------------------------发表朋友圈评论-----------------------------------------------
    public void postMomentComment(PostCommentRequestModel paramModel, ScopeProvider lifeScope, HttpCallback<PostCommentResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", paramModel.getUid());
        paramMap.put("text", paramModel.getText());
        paramMap.put("mid", paramModel.getMid());
        // All four fields come from the model, and the secondary helper posts them to the
        // comment-add path.
        paramMap.put("reply_cid", paramModel.getReply_cid());

        sendSecondaryRequest("/moments/comment/add", paramMap, lifeScope, callback);
    }

    //------------------------------删除朋友圈评论--------------------------------------------------
    public void deleteMomentComment(String uid, long cid, long mid, ScopeProvider lifeScope, HttpCallback<DelCommentResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", uid);
        paramMap.put("cid", cid);
        paramMap.put("mid", mid);

        sendRequest("/moments/comment/del", paramMap, lifeScope, callback);
    }

    //------------------------------朋友圈点赞--------------------------------------------------
    public void setMomentOpinion(boolean addOpinion, String uid, long mid, ScopeProvider lifeScope,
                                 HttpCallback<OpinionResponseModel> callback) {
        // Both directions build the same map, with type fixed at 5. Adding goes through
        // sendSecondaryRequest to the add path. Removing goes through sendRequest to the del path.
        Map paramMap = new HashMap();
        paramMap.put("uid", uid);
        paramMap.put("type", 5);
        paramMap.put("mid", mid);

        if (addOpinion) {
            sendSecondaryRequest("/moments/opinion/add", paramMap, lifeScope, callback);
        } else {
            sendRequest("/moments/opinion/del", paramMap, lifeScope, callback);
        }
    }

    //------------------------------评论点赞/取消点赞-----------------------------------------------
    public void setMomentCommentLike(boolean addLike, String uid, long mid, long cid, ScopeProvider lifeScope,
                                     HttpCallback<CommentOpinionResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", uid);
        paramMap.put("mid", mid);
        paramMap.put("cid", cid);
        // Like and unlike share one path and differ only in action: addLike true sends 0, and
        // false sends 1.
        paramMap.put("action", addLike ? 0 : 1);

        sendSecondaryRequest("/moments/comment/like", paramMap, lifeScope, callback);
    }

    //-------------------------------朋友圈的举报------------------------------------------------
    public void reportMomentSpam(String uid, long mid, ScopeProvider lifeScope, HttpCallback<OpinionResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", uid);
        paramMap.put("mid", mid);

        // A report sends only uid and mid. Its callback uses OpinionResponseModel, the same type
        // as the opinion changes.
        sendRequest("/moments/report/spam", paramMap, lifeScope, callback);
    }

    //------------------------------获取朋友圈评论列表----------------------------------------------
    public void queryMomentComments(String uid, String mid, ScopeProvider lifeScope,
                                    HttpCallback<CommentListResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", uid);
        // mid is a String here, unlike the long used by queryMoment and deleteMoment, so it goes
        // into the map as text.
        paramMap.put("mid", mid);

        sendRequest("/moments/comment/query", paramMap, lifeScope, callback);
    }

    //------------------------------查看单个朋友圈消息-----------------------------------------------
    public void queryMoment(String uid, long mid, ScopeProvider lifeScope,
                            HttpCallback<CircleDetailResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", uid);
        paramMap.put("mid", mid);

        // Fetches one moment by its long mid. Its comments are fetched separately by
        // queryMomentComments.
        sendRequest("/moments/query", paramMap, lifeScope, callback);
    }

    //------------------------------查询位置---------------------------------------------------------
    public void searchLocation(String query, String country_code, ScopeProvider lifeScope,
                               HttpCallback<LocationResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("query", query);
        // region is added only for a non-empty country_code. With a null code the body holds just
        // query.
        if (!TextUtils.isEmpty(country_code)) {
            paramMap.put("region", country_code);
        }

        sendRequest("/location/search", paramMap, lifeScope, callback);
    }

    //------------------------------查询朋友圈消息---------------------------------------------------------
    public void queryMomentMessages(String uid, String nid, String gid, ScopeProvider lifeScope,
                                    HttpCallback<MessagesResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", uid);
        // nid and gid are each optional and added only when non-empty. With both missing, the body
        // holds uid alone.
        if (!TextUtils.isEmpty(nid)) {
            paramMap.put("nid", nid);
        }
        if (!TextUtils.isEmpty(gid)) {
            paramMap.put("gid", gid);
        }
        sendRequest("/moments/messages", paramMap, lifeScope, callback);
    }

    //------------------------------查询朋友圈视频---------------------------------------------------------
    public void queryMomentVideo(String uid, String op, long mid, ScopeProvider lifeScope,
                                    HttpCallback<MomentsListResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", uid);
        // op and mid are always sent, with mid as a long, to the moments video path.
        paramMap.put("op", op);
        paramMap.put("mid", mid);

        sendRequest("/moments/video", paramMap, lifeScope, callback);
    }

    //-----------------------------------创建圈子---------------------------------------------------------
    public void createCommunity(@PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part partFile,
                                ScopeProvider lifeScope, HttpCallback<CreateCommunityModel> callback) {
        // The caller builds every part. This method adds no fields and forwards partMap and
        // partFile unchanged to uploadParts.
        uploadParts("/community/create", partMap, partFile, lifeScope, callback);
    }

    //-----------------------------------圈子排行榜---------------------------------------------------------
    public void queryCommunityRank(CommunityRankParam paramModel, ScopeProvider lifeScope,
                                    HttpCallback<CommunityRankModel> callback) {
        // The param object is passed as the Map body, so CommunityRankParam must itself be a Map.
        // The same holds for every Param type passed to a helper below.
        sendSecondaryRequest("/community/ranklist", paramModel, lifeScope, callback);
    }

    //-----------------------------------查询圈子成员-------------------------------------------------------
    public void queryCommunityMembers(QueryCommunityMemberParam paramModel, ScopeProvider lifeScope,
                                      HttpCallback<QueryCommunityMemberModel> callback) {
        // QueryCommunityMemberParam is sent unchanged as the body through the primary helper.
        sendRequest("/community/member/query", paramModel, lifeScope, callback);
    }

    //----------------------------------按名字查找圈子------------------------------------------------------
    public void queryCommunityByName(QueryCommunityParam paramModel, ScopeProvider lifeScope,
                                      HttpCallback<CommunityListModel> callback) {
        sendRequest("/community/listcbname", paramModel, lifeScope, callback);
    }

    //-----------------------------------退出该圈子--------------------------------------------------------
    public void quitCommunity(QuitCommunityParam paramModel, ScopeProvider lifeScope,
                                      HttpCallback<BaseModel> callback) {
        // Quitting and joining are the only calls in this class that use sendTertiaryRequest.
        sendTertiaryRequest("/community/quit", paramModel, lifeScope, callback);
    }

    //-----------------------------------编辑圈子--------------------------------------------------------
    public void editCommunityWithFile(Map<String, RequestBody> partMap, @Part MultipartBody.Part partFile,
                                ScopeProvider lifeScope, HttpCallback callback) {
        // callback is a raw HttpCallback here, so no response type is declared for this call.
        uploadParts("/community/eidtwithfile", partMap, partFile, lifeScope, callback);
    }

    //-----------------------------------查询圈子详情--------------------------------------------------------
    public void queryCommunity(QueryParam paramModel, ScopeProvider lifeScope,
                               HttpCallback<CommunityDetailModel> callback){
        // The community detail goes through the secondary helper, while most community list
        // queries use sendRequest.
        sendSecondaryRequest("/community/query", paramModel, lifeScope, callback);
    }

    //-----------------------------------查询我的圈子列表--------------------------------------------------------
    public void queryCommunityListByRank(QueryListParam paramModel, ScopeProvider lifeScope,
                               HttpCallback<CommunityListModel> callback){
        sendRequest("/community/listmcbyrank", paramModel, lifeScope, callback);
    }

    //-----------------------------------转让圈子-------------------------------------------------------
    public void transferCommunity(TransferCommunityParam paramModel, ScopeProvider lifeScope,
                                                 HttpCallback<BaseModel> callBack) {
        sendSecondaryRequest("/community/set/transfer", paramModel, lifeScope, callBack);
    }

    //-----------------------------------设置群成员设置信息（置顶）-------------------------------------------------------
    public void setCommunityMemberSetting(SettingCommunityTopParam paramModel, ScopeProvider lifeScope,
                                           HttpCallback<SettingCommunityModel> callBack) {
        sendSecondaryRequest("/community/memberset", paramModel, lifeScope, callBack);
    }

    //-----------------------------------查询圈子时间线列表-------------------------------------------------------
    public void queryCommunityList(DynamicListParam paramModel, ScopeProvider lifeScope,
                                          HttpCallback<MomentsListResponseModel> callback){
        sendRequest("/community/list", paramModel, lifeScope, callback);
    }

    //-----------------------------------查询我加入的圈子列表（输入圈子名）-------------------------------------------------------
    public void queryJoinedCommunities(QueryJoinedParam paramModel, ScopeProvider lifeScope,
                                          HttpCallback<CommunityListModel> callback){
        sendRequest("/community/listmycbname", paramModel, lifeScope, callback);
    }

    //-----------------------------------加入圈子-------------------------------------------------------
    public void joinCommunity(AddCommunityParam paramModel, ScopeProvider lifeScope,
                                               HttpCallback<AddCommunityModel> callBack) {
        // AddCommunityParam goes through the tertiary helper, the same as quitCommunity.
        sendTertiaryRequest("/community/join", paramModel, lifeScope, callBack);
    }

    //-----------------------------------修改圈子的动态权限-------------------------------------------------------
    public void updateCommunityPermission(UpdatePermissionParam paramModel, ScopeProvider lifeScope,
                                                  HttpCallback<BaseModel> callBack) {
        sendSecondaryRequest("/community/set/publish", paramModel, lifeScope, callBack);
    }

    //-----------------------------------查询热门圈子排行榜-------------------------------------------------------
    public void queryHotCommunityRank(CommunityRankParam paramModel, ScopeProvider lifeScope,
                                    HttpCallback<CommunityRankModel> callback) {
        // Uses the same param and model types as queryCommunityRank and differs only in path.
        sendSecondaryRequest("/community/hotranklist", paramModel, lifeScope, callback);
    }

    //--------------------------------删除圈子动态-------------------------------------------------------
    public void deleteCommunityDynamic(DeleteDynamicParam paramModel, ScopeProvider lifeScope,
                                       HttpCallback<DeleteMomentResponseModel> callback) {
        // Community deletion reuses DeleteMomentResponseModel from the moment delete.
        sendRequest("/community/delete", paramModel, lifeScope, callback);
    }

    //--------------------------------发布点赞/取消点赞-------------------------------------------------------
    public void setCommunityOpinion(boolean addOpinion, OpinionParam paramModel,
                                                ScopeProvider lifeScope, HttpCallback<OpinionResponseModel> callback) {
        // Follows setMomentOpinion: adding goes through the secondary helper and removing through
        // sendRequest. The same param object is used for both.
        if (addOpinion) {
            sendSecondaryRequest("/community/opinion/add", paramModel, lifeScope, callback);
        } else {
            sendRequest("/community/opinion/del", paramModel, lifeScope, callback);
        }
    }

    //--------------------------------圈子评论点赞/取消点赞-------------------------------------------------------
    public void likeCommunityComment(CommentsOpinionParam paramModel,
                                    ScopeProvider lifeScope, HttpCallback<OpinionModel> callback) {
        // A single call with no add/remove flag, sent through sendRequest. The moment comment like
        // uses the secondary helper instead.
        sendRequest("/community/comment/like", paramModel, lifeScope, callback);
    }

    //--------------------------------获取圈子动态评论-------------------------------------------------------
    public void queryCommunityComments(CommunityMomentsQueryParam paramModel, ScopeProvider lifeScope,
                                     HttpCallback<CommentListResponseModel> callback) {
        sendRequest("/community/comment/query", paramModel, lifeScope, callback);
    }

    //--------------------------------发表圈子动态评论-------------------------------------------------------
    public void addCommunityComment(AddCommentParam paramModel, ScopeProvider lifeScope,
                                       HttpCallback<PostCommentResponseModel> callback) {
        // Community comments follow the moment pattern: query and delete use sendRequest, and add
        // uses sendSecondaryRequest.
        sendSecondaryRequest("/community/comment/add", paramModel, lifeScope, callback);
    }

    //--------------------------------删除圈子动态评论-------------------------------------------------------
    public void deleteCommunityComment(DeleteCommentParam paramModel, ScopeProvider lifeScope,
                                    HttpCallback<DelCommentResponseModel> callback) {
        sendRequest("/community/comment/del", paramModel, lifeScope, callback);
    }

    //--------------------------------查看热门圈子时间线消息-------------------------------------------------------
    public void queryHotCommunityDynamics(HotDynamicParam paramModel, ScopeProvider lifeScope,
                                          HttpCallback<MomentsListResponseModel> callback){
        // The hot timeline, single dynamic, photos and video reads all use sendRequest, with the
        // caller's param object as the body.
        sendRequest("/community/m/hot", paramModel, lifeScope, callback);
    }

    //--------------------------------查看单个圈子动态-------------------------------------------------------
    public void queryCommunityDynamic(DynamicParam paramModel, ScopeProvider lifeScope,
                                          HttpCallback<CircleDetailResponseModel> callback){
        sendRequest("/community/m/query", paramModel, lifeScope, callback);
    }

    //--------------------------------查看圈子时间线照片-------------------------------------------------------
    public void queryCommunityPhotos(CommunityPhotosParam paramModel, ScopeProvider lifeScope,
                                      HttpCallback<DynamicPhotosModel> callback){
        sendRequest("/community/m/photos", paramModel, lifeScope, callback);
    }

    //--------------------------------圈子视频-------------------------------------------------------
    public void queryCommunityVideo(VideoParam paramModel, ScopeProvider lifeScope,
                                     HttpCallback<MomentsListResponseModel> callback){
        sendRequest("/community/video", paramModel, lifeScope, callback);
    }

    //--------------------------------查询精彩视频列表-------------------------------------------------------
    public void queryShowRankList(ScopeProvider lifeScope,
                               HttpCallback<ShowRankListModel> callback){
        // Uses the same /community/video path as queryCommunityVideo but with an empty map. The
        // callback type is ShowRankListModel instead of MomentsListResponseModel.
        sendRequest("/community/video", new HashMap(), lifeScope, callback);
    }

    //--------------------------------圈子----------------------------------------------
    public void requestCommunityFileAuth(String uid, int type, ScopeProvider lifeScope, HttpCallback<FileAuthorizationModel> callback) {
        // Sends the same uid and type keys as requestMomentFileAuth, to the community file-auth
        // path.
        Map paramMap = new HashMap<>();
        paramMap.put("uid", uid);
        paramMap.put("type", type);

        sendRequest("/community/file/auth", paramMap, lifeScope, callback);
    }

    /**
     * Builds the same fields as uploadMomentFile; only the path differs.
     */
    public void uploadCommunityFile(UploadFileRequestModel paramModel, File file, ScopeProvider lifeScope, HttpCallback<UploadFileResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", paramModel.getUid());
        paramMap.put("type", paramModel.getType());
        paramMap.put("size", file.length());
        paramMap.put("index", paramModel.getIndex());
        paramMap.put("uuid", paramModel.getUuid());
        paramMap.put("md5", computeFileMd5(file));

        uploadFile("/community/file/upload", file, "file", paramMap, lifeScope, callback);
    }


    /**
     * Unlike uploadMomentFileWithAttach, this does not send image_size or thumbnail_size.
     */
    public void uploadCommunityFileWithAttach(UploadFileRequestModel paramModel, File file, File attachFile, ScopeProvider lifeScope,
                                           HttpCallback<UploadFileResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", paramModel.getUid());
        paramMap.put("type", paramModel.getType());
        paramMap.put("size", file.length());
        paramMap.put("index", paramModel.getIndex());
        paramMap.put("uuid", paramModel.getUuid());
        paramMap.put("md5", computeFileMd5(file));

        uploadFileWithAttachment("/community/file/upload", file, attachFile, "file", "attach_file", paramMap, lifeScope, callback);
    }

    //--------------------------------文本发表消息----------------------------------
    public void postCommunityText(PostTextRequestModel paramModel, ScopeProvider lifeScope, HttpCallback<PostTextResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", paramModel.getUid());
        paramMap.put("text", paramModel.getText());
        paramMap.put("state", paramModel.getState());
        paramMap.put("type", "0");
        paramMap.put("cnt", 0);
        // cid is the only key added compared with postMomentText. The rest, including type "0" and
        // cnt 0, are the same.
        paramMap.put("cid", paramModel.getCid());
        paramMap.put("client_time", paramModel.getClient_time());
        if (!TextUtils.isEmpty(paramModel.getLocation_gps())) {
            paramMap.put("location_name", paramModel.getLocation_name());
            paramMap.put("location_gps", paramModel.getLocation_gps());
        }
        sendSecondaryRequest("/community/post", paramMap, lifeScope, callback);
    }

    //--------------------------------文本+附件发表消息----------------------------------
    public void postCommunityTextWithFile(PostTextWithFileRequestModel paramModel, ScopeProvider lifeScope, HttpCallback<PostTextResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", paramModel.getUid());
        paramMap.put("uuid", paramModel.getUuid());
        paramMap.put("text", paramModel.getText());
        paramMap.put("state", paramModel.getState());
        paramMap.put("type", paramModel.getType());
        paramMap.put("cnt", paramModel.getCnt());
        paramMap.put("fids", paramModel.getFids());
        if (!TextUtils.isEmpty(paramModel.getLocation_gps())) {
            paramMap.put("location_name", paramModel.getLocation_name());
            paramMap.put("location_gps", paramModel.getLocation_gps());
        }
        paramMap.put("media_time", paramModel.getMedia_time());
        paramMap.put("client_time", paramModel.getClient_time());
        // The body matches postMomentTextWithFile with cid added.
        paramMap.put("cid", paramModel.getCid());
        paramMap.put("samples", TextUtils.isEmpty(paramModel.getSamples()) ? "" : paramModel.getSamples());

        // Like the moment version, community posts use the secondary helper, here on the community
        // post path.
        sendSecondaryRequest("/community/post", paramMap, lifeScope, callback);
    }

    /**
     * Returns the lowercase hex MD5 of a regular file. It returns null when the file is null,
     * missing or not a regular file, or when reading or hashing throws. The exception is printed,
     * not rethrown.
     */
    public static String computeFileMd5(File file){
        if(file==null){
            return null;
        }
        if(!file.exists()){
            return null;
        }
        if(!file.isFile()){
            return null;
        }
        try {
            MessageDigest digest=MessageDigest.getInstance("MD5");
            FileInputStream in=new FileInputStream(file);
            byte[] buffer=new byte[1024];
            int len=0;
            // read returns -1 only at the end of the stream. Only the len bytes just read are
            // hashed, so a short final chunk does not mix in bytes left from the previous read.
            while((len=in.read(buffer,0,buffer.length))!=-1){
                digest.update(buffer,0,len);
            }
            in.close();
            // MD5 gives 16 bytes, so the result is 32 hex characters.
            return bytesToHex(digest.digest());
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Encodes each byte as exactly two lowercase hex digits. An empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed, so adding 256 turns -1 into 255, which prints as ff instead
            // of the sign-extended ffffffff.
            if (digital < 0) {
                digital += 256;
            }
            // A value below 16 would print as one digit, so a 0 is added first: 10 becomes 0a.
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

    /**
     * 发送请求
     */
    public void sendRequest(String apiUrl, Map paramMap, ScopeProvider lifeScope,
                            HttpCallback callback) {

        // Creates a new service proxy from RetrofitProvider's Retrofit on every call. apiUrl goes
        // both into the request and to RequestExecutor, and every execute call in this class
        // passes false as the third argument.
        Call<ResponseBody> call = RetrofitProvider.getRetrofit().create(HttpApiService.class)
                .request(apiUrl, paramMap);
        RequestExecutor.getInstance().execute(call, apiUrl, false, lifeScope, callback);
    }

    /**
     * 通过 requestSecondary 发送请求
     */
    public void sendSecondaryRequest(String apiUrl, Map paramMap, ScopeProvider lifeScope,
                            HttpCallback callback) {

        // This is the same as sendRequest except that the call comes from requestSecondary. How
        // that request is sent is defined in HttpApiService.
        Call<ResponseBody> call = RetrofitProvider.getRetrofit().create(HttpApiService.class)
                .requestSecondary(apiUrl, paramMap);
        RequestExecutor.getInstance().execute(call, apiUrl, false, lifeScope, callback);
    }

    /**
     * 通过 requestTertiary 发送请求
     */
    public void sendTertiaryRequest(String apiUrl, Map paramMap, ScopeProvider lifeScope,
                                     HttpCallback callback) {

        // Again only the service method differs, here requestTertiary.
        Call<ResponseBody> call = RetrofitProvider.getRetrofit().create(HttpApiService.class)
                .requestTertiary(apiUrl, paramMap);
        RequestExecutor.getInstance().execute(call, apiUrl, false, lifeScope, callback);
    }

    /**
     * 以multipart表单方式上传文件，
     *
     * @param apiUrl     接口名称
     * @param file       文件实例，
     * @param fileKey    文件在该请求中的key
     * @param paramMap   参数
     */
    public void uploadFile(String apiUrl, File file, String fileKey,
                           Map<String, String> paramMap,
                           ScopeProvider lifeScope, HttpCallback callback) {

        // FORM sets the multipart/form-data type. Text fields are added before the file part, so
        // they come first in the body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(
                MultipartBody.FORM);

        // A null paramMap is allowed and gives a body with only the file part. Each value becomes
        // text through String.valueOf, so a null value, such as a null md5, is sent as the text
        // null.
        if (paramMap != null) {
            for (String name : paramMap.keySet()) {
                builder.addFormDataPart(name, String.valueOf(paramMap.get(name)));
            }
        }

        RequestBody requestBody = RequestExecutor.createFileBody(file);
        // The part's filename is the file's own name. getName() here needs a non-null file.
        builder.addFormDataPart(fileKey, file.getName(), requestBody);
        MultipartBody requestBodyMultipart = builder.build();

        Call<ResponseBody> call = RetrofitProvider.getRetrofit().create(HttpApiService.class)
                .uploadMultipart(apiUrl, requestBodyMultipart);
        RequestExecutor.getInstance().execute(call, apiUrl, false, lifeScope, callback);
    }

    /**
     * 以multipart表单方式上传文件,包括主文件和附件文件，两部分都使用主文件的文件名
     *
     * @param apiUrl         接口名称
     * @param file           文件实例，
     * @param fileKey        主文件在该请求中的key
     * @param attachFileKey  附件文件在该请求中的key
     * @param paramMap       参数
     */
    public void uploadFileWithAttachment(String apiUrl, File file, File attachFile, String fileKey,
                                         String attachFileKey, Map<String, String> paramMap,
                                         ScopeProvider lifeScope, HttpCallback callback) {

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(
                MultipartBody.FORM);

        // Text fields are handled the same way as in uploadFile, and a null paramMap is allowed.
        if (paramMap != null) {
            for (String name : paramMap.keySet()) {
                builder.addFormDataPart(name, String.valueOf(paramMap.get(name)));
            }
        }

        // 添加主文件部分
        RequestBody requestBody = RequestExecutor.createFileBody(file);
        // The main file is required: getName() is called on it before the optional attachment is
        // checked.
        builder.addFormDataPart(fileKey, file.getName(), requestBody);

        // 添加附件文件部分
        if (attachFile != null) {
            // Reached only for a non-null attachFile. Without it, the request matches what
            // uploadFile builds.
            RequestBody requestAttachBody = RequestExecutor.createFileBody(attachFile);
            builder.addFormDataPart(attachFileKey, file.getName(), requestAttachBody);
        }

        MultipartBody requestBodyMultipart = builder.build();

        Call<ResponseBody> call = RetrofitProvider.getRetrofit().create(HttpApiService.class)
                .uploadMultipart(apiUrl, requestBodyMultipart);
        RequestExecutor.getInstance().execute(call, apiUrl, false, lifeScope, callback);
    }

    public void uploadParts(String apiUrl, @PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part partFile,
                            ScopeProvider lifeScope, HttpCallback callback) {
        // The parts are built by the caller and passed unchanged to the service's uploadParts.
        Call<ResponseBody> call = RetrofitProvider.getRetrofit().create(HttpApiService.class).uploadParts(apiUrl, partMap, partFile);
        RequestExecutor.getInstance().execute(call, apiUrl, false, lifeScope, callback);
    }

    /**
     *  使用备用的 Retrofit 实例发送请求
     */
    public void sendAlternateRequest(String apiUrl, Map paramMap, ScopeProvider lifeScope,
                            HttpCallback callback) {
        // Builds the call exactly as sendRequest does, with request on the same RetrofitProvider
        // instance.
        Call<ResponseBody> call = RetrofitProvider.getRetrofit().create(HttpApiService.class)
                .request(apiUrl, paramMap);
        RequestExecutor.getInstance().execute(call, apiUrl, false, lifeScope, callback);
    }

    //-------------------------------查询朋友圈防看名单-----------------------------------
    public void queryMomentNotSees(String uid, ScopeProvider lifeScope, HttpCallback2<MomentNotSeeListResponseModel> callback) {
        // sendRequest accepts this HttpCallback2 through its HttpCallback parameter, so
        // HttpCallback2 must be a subtype of HttpCallback.
        Map paramMap = new HashMap();
        paramMap.put("uid", uid);
        sendRequest("/moments/not_sees", paramMap, lifeScope, callback);
    }

    //------------------------------朋友圈防看-----------------------------------------------
    public void setMomentNotSee(String uid, String notSeeUid, int state, ScopeProvider lifeScope,
                                 HttpCallback2<MomentNotSeeUpdateResponseModel> callback) {
        // Delegates with a notSeeMid of 0L. That mid reaches the body only when notSeeUid is
        // empty.
        setMomentNotSeeById(uid, notSeeUid, 0L, state, lifeScope, callback);
    }

    public void setMomentNotSeeById(String uid, String notSeeUid, long notSeeMid, int state, ScopeProvider lifeScope,
                                     HttpCallback2<MomentNotSeeUpdateResponseModel> callback) {
        Map paramMap = new HashMap();
        paramMap.put("uid", uid);
        paramMap.put("state", state);
        // Exactly one target key is sent. For example, notSeeUid "u1" with notSeeMid 42 sends only
        // not_see_uid=u1, while an empty notSeeUid with 42 sends not_see_mid=42.
        if (StringUtils.isNotEmpty(notSeeUid)) {
            paramMap.put("not_see_uid", notSeeUid);
        } else {
            paramMap.put("not_see_mid", notSeeMid);
        }
        // Both setters go through the secondary helper, while queryMomentNotSees reads the list
        // through the primary one.
        sendSecondaryRequest("/moments/not_see", paramMap, lifeScope, callback);
    }
}
