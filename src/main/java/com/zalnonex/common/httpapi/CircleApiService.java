/*
 * Builds request parameters for the personal moments feed and the community endpoints, then sends
 * them through a few transport helpers at the end of the class. Each API method either fills a
 * HashMap or passes a param object that is itself a Map, picks a path, and calls get,
 * postFormByFieldMap, postBodyByMap or one of the multipart upload helpers. Those helpers create
 * an IHttp call from the Retrofit instance that CircleRetrofitUtils supplies and hand it, with the
 * path and the caller's listener, to ServerAPI.enqueue2. Upload methods first read the file to get
 * its size and an MD5 hex string through fileToMD5 and bytesToHex. The only shared state is the
 * lazily created singleton; no request data is kept between calls.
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

/**
 * Instances hold no fields, so any request's behaviour depends only on the arguments given and on
 * the static helpers it calls.
 */
public class CircleApiService {
    /**
     * Holds the one shared instance; it is null until the first getInstance call and is then
     * returned by every later call.
     */
    private static volatile CircleApiService service;

    /**
     * Private so that callers obtain the object only through getInstance.
     */
    private CircleApiService() {

    }

    /**
     * Lazy singleton accessor: the first call sees null and creates the instance, and later calls
     * skip the branch and return the stored reference.
     */
    public static CircleApiService getInstance() {
        if (service == null) {
            service = new CircleApiService();
        }
        return service;
    }

    /**
     * 获取文件授权
     *
     * @param uid      用户ID
     * @param type     文件类型
     */
    public void getFileAuth(String uid, final int type, OnHttpListener<FileAuthorizationModel> onHttpListener) {
        // uid and type become the query string of a GET to the moments file-authorization path;
        // the community variant further down differs only in its path.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        get("/moments/file/auth", params, onHttpListener);
    }

    /**
     * 上传朋友圈文件
     *
     * @param uploadFileRequestModel 上传文件请求
     * @param file                   图片文件
     */
    public void upLoadFile(UploadFileRequestModel uploadFileRequestModel,File file, OnHttpListener<UploadFileResponseModel> onHttpListener) {
        // Declared as a raw Map because uploadFileByBodyAndParams takes Map<String, String> while
        // values here include the long from file.length(); the helper turns each value into text
        // with String.valueOf, so the mixed types still arrive as strings.
        Map params = new HashMap<>();
        params.put("uid", uploadFileRequestModel.getUid());
        params.put("type", uploadFileRequestModel.getType());
        // size is the file's byte length when this runs; File.length() gives 0 for a missing file,
        // and fileToMD5 then returns null, which String.valueOf later sends as the text "null".
        params.put("size", file.length());
        params.put("index", uploadFileRequestModel.getIndex());
        params.put("uuid", uploadFileRequestModel.getUuid());
        // The whole file is read here, on the calling thread, before any request is built, so
        // hashing a large file delays the call by the time one full read takes.
        params.put("md5", fileToMD5(file));
        // Form fields are written first and the file part last, under the part name "file".
        uploadFileByBodyAndParams("/moments/file/upload", file, "file", params, onHttpListener);
    }

    /**
     * 上传朋友圈视频
     *
     * @param uploadFileRequestModel 上传文件请求
     * @param file                   视频文件
     * @param imageFile              图片文件
     */
    public void upLoadVideo(UploadFileRequestModel uploadFileRequestModel, File file, File imageFile, OnHttpListener<UploadFileResponseModel> onHttpListener) {
        // Same field set as upLoadFile plus image_size and thumbnail_size, which come from the
        // request model rather than being measured from imageFile.
        Map params = new HashMap<>();
        params.put("uid", uploadFileRequestModel.getUid());
        params.put("type", uploadFileRequestModel.getType());
        params.put("size", file.length());
        params.put("index", uploadFileRequestModel.getIndex());
        params.put("uuid", uploadFileRequestModel.getUuid());
        params.put("image_size", uploadFileRequestModel.getImage_size());
        // The MD5 covers only the video file; the thumbnail in imageFile is not hashed.
        params.put("md5", fileToMD5(file));
        params.put("thumbnail_size", uploadFileRequestModel.getThumbnail_size());
        // The video goes under the part name "file" and the thumbnail under "attach_file"; a null
        // imageFile is accepted and then only the video part is sent.
        uploadVideo("/moments/file/upload", file, imageFile, "file", "attach_file", params, onHttpListener);
    }

    /**
     * 发布文字
     *
     * @param postTextRequestModel 发布文字请求
     */
    public void postText(PostTextRequestModel postTextRequestModel, OnHttpListener<PostTextResponseModel> onHttpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", postTextRequestModel.getUid());
        params.put("text", postTextRequestModel.getText());
        params.put("state", postTextRequestModel.getState());
        // A text-only post has no attachments, so type is fixed to the string "0" and cnt to 0
        // rather than taken from the model.
        params.put("type", "0");
        params.put("cnt", 0);
        params.put("client_time", postTextRequestModel.getClient_time());
        // The location pair is sent only when the GPS text is non-empty; TextUtils.isEmpty is true
        // for both null and "", and a location_name given without GPS is dropped.
        if (!TextUtils.isEmpty(postTextRequestModel.getLocation_gps())) {
            params.put("location_name", postTextRequestModel.getLocation_name());
            params.put("location_gps", postTextRequestModel.getLocation_gps());
        }
        // Text posts, posts with files and forwards all go to /moments/post and differ only in the
        // form fields sent.
        postFormByFieldMap("/moments/post", params, onHttpListener);
    }

    /**
     * 发送图片和文字
     *
     * @param postTextWithFileRequestModel 发布文字图片请求
     */
    public void postTextWithFile(PostTextWithFileRequestModel postTextWithFileRequestModel, OnHttpListener<PostTextResponseModel> onHttpListener) {
        Map<String, Object> params = new HashMap<>();
        // Unlike postText, type and cnt come from the model, and fids and uuid link the post to
        // files uploaded earlier with the same uuid value.
        params.put("uid", postTextWithFileRequestModel.getUid());
        params.put("uuid", postTextWithFileRequestModel.getUuid());
        params.put("text", postTextWithFileRequestModel.getText());
        params.put("state", postTextWithFileRequestModel.getState());
        params.put("type", postTextWithFileRequestModel.getType());
        params.put("cnt", postTextWithFileRequestModel.getCnt());
        params.put("fids", postTextWithFileRequestModel.getFids());
        if (!TextUtils.isEmpty(postTextWithFileRequestModel.getLocation_gps())) {
            params.put("location_name", postTextWithFileRequestModel.getLocation_name());
            params.put("location_gps", postTextWithFileRequestModel.getLocation_gps());
        }
        // media_time and client_time are added whatever their values; only the location pair is
        // conditional.
        params.put("media_time", postTextWithFileRequestModel.getMedia_time());
        params.put("client_time", postTextWithFileRequestModel.getClient_time());
        // samples is normalised so that both null and "" are sent as "", which keeps the field
        // present in the form.
        params.put("samples", TextUtils.isEmpty(postTextWithFileRequestModel.getSamples()) ? "" : postTextWithFileRequestModel.getSamples());
        postFormByFieldMap("/moments/post", params, onHttpListener);
    }

    /**
     * 获取朋友圈列表
     *
     * @param uid 用户id
     */
    public void getMomentsList(String uid, OnHttpListener<MomentsListResponseModel> onHttpListener) {
        // Only uid is sent, so the server chooses the starting point of the list.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        get("/moments/list", params, onHttpListener);
    }

    /**
     * Same path as getMomentsList with mid and op added; both are passed through unchanged.
     */
    public void getMomentsListWithOp(String uid, long mid, String op, OnHttpListener<MomentsListResponseModel> onHttpListener){
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("mid", mid);
        params.put("op", op);
        get("/moments/list", params, onHttpListener);
    }

    /**
     * 获取朋友圈个人详情列表
     *
     * @param uid        用户id
     * @param main_uid   MainUid
     */
    public void getUserMomentsList(String uid, String main_uid, OnHttpListener<MomentsListResponseModel> onHttpListener) {
        // Lists the moments of main_uid as seen by uid; the overload below adds mid and op to the
        // same query.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("main_uid", main_uid);
        get("/moments/main", params, onHttpListener);
    }
    /**
     * Overload of getUserMomentsList that also sends mid and op to /moments/main.
     */
    public void getUserMomentsList(String uid, long mid, String op, String main_uid, OnHttpListener<MomentsListResponseModel> onHttpListener){
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("mid", mid);
        params.put("op", op);
        params.put("main_uid", main_uid);
        get("/moments/main", params, onHttpListener);
    }

    /**
     * 获取朋友圈个人图片
     *
     * @param uid        用户id
     * @param main_uid   MainUid
     */
    public void getUserMomentPhotosAfterFid(String uid,long fid, String main_uid, OnHttpListener<MomentPhotosModel> onHttpListener) {
        // Adds fid to the photo query; getUserMomentPhotos below is the same request without it.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("fid",fid);
        params.put("main_uid",main_uid);
        get("/moments/photos", params, onHttpListener);
    }

    /**
     * Photo query without a fid, otherwise the same as getUserMomentPhotosAfterFid.
     */
    public void getUserMomentPhotos(String uid, String main_uid, OnHttpListener<MomentPhotosModel> onHttpListener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("main_uid",main_uid);
        get("/moments/photos", params, onHttpListener);
    }

    /**
     * 转发朋友圈
     *
     * @param forwardInfoModel forwardInfoModel
     */
    public void forwardMoment(ForwardInfoModel forwardInfoModel, OnHttpListener<PostTextResponseModel> onHttpListener) {
        // A forward posts to /moments/post with forward_mid, last_mid and forward_info in place of
        // file and location fields, and it sends no client_time.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", forwardInfoModel.getUid());
        params.put("forward_mid", forwardInfoModel.getForward_mid());
        params.put("last_mid", forwardInfoModel.getLast_mid());
        params.put("text", forwardInfoModel.getText());
        params.put("type", forwardInfoModel.getType());
        params.put("forward_info", forwardInfoModel.getForward_info());
        postFormByFieldMap("/moments/post", params, onHttpListener);
    }

    /**
     * 删除朋友圈
     *
     * @param mid mid
     */
    public void delMoment(String uid, long mid, OnHttpListener<DeleteMomentResponseModel> onHttpListener) {
        // Deletion uses a GET with uid and mid in the query string.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("mid", mid);
        get("/moments/delete", params, onHttpListener);
    }

    /**
     * 评论/回复
     *
     * @param postCommentRequestModel postCommentRequestModel
     */
    public void postComment(PostCommentRequestModel postCommentRequestModel, OnHttpListener<PostCommentResponseModel> onHttpListener) {
        // reply_cid is sent as the model returns it; the same call serves both a new comment and a
        // reply.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", postCommentRequestModel.getUid());
        params.put("text", postCommentRequestModel.getText());
        params.put("mid", postCommentRequestModel.getMid());
        params.put("reply_cid", postCommentRequestModel.getReply_cid());
        postFormByFieldMap("/moments/comment/add", params, onHttpListener);
    }

    /**
     * 删除评论/回复
     *
     * @param uid uid
     * @param cid cid
     * @param mid mid
     */
    public void delComment(String uid, long cid, long mid, OnHttpListener<DelCommentResponseModel> onHttpListener) {
        // cid selects the comment and mid the moment it belongs to; both go in the query of a GET.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("cid", cid);
        params.put("mid", mid);
        get("/moments/comment/del", params, onHttpListener);
    }

    /**
     * 点赞/取消点赞
     *
     * @param liked 点赞状态
     * @param uid   用户id
     * @param mid   mid
     */
    public void changeCircleLike(boolean liked, String uid, long mid, OnHttpListener<OpinionResponseModel> onHttpListener) {
        // The opinion type is the fixed value 5 for both adding and removing.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", 5);
        params.put("mid", mid);
        // liked=true sends a form POST to /moments/opinion/add; liked=false sends a GET to
        // /moments/opinion/del with the same three parameters.
        if (liked) {
            postFormByFieldMap("/moments/opinion/add", params, onHttpListener);
        } else {
            get("/moments/opinion/del", params, onHttpListener);
        }
    }

    /**
     * 评论点赞/取消点赞
     *
     * @param liked 点赞状态
     * @param uid   用户id
     * @param mid   mid
     * @param cid   cid
     */
    public void changeCircleCommentLike(boolean liked, String uid, long mid, long cid, OnHttpListener<CommentOpinionResponseModel> onHttpListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("mid", mid);
        params.put("cid", cid);
        // action is the inverse of liked: liked=true gives 0 and liked=false gives 1, and both go
        // to the same POST path, unlike changeCircleLike, which switches paths.
        params.put("action", !liked ? 1 : 0);
        postFormByFieldMap("/moments/comment/like", params, onHttpListener);
    }

    /**
     * 举报
     *
     * @param uid uid
     * @param mid mid
     */
    public void complainComment(String uid, long mid, OnHttpListener<OpinionResponseModel> onHttpListener) {
        // Only the moment id mid is sent with uid; no comment id is part of the request.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("mid", mid);
        get("/moments/report/spam", params, onHttpListener);
    }

    /**
     * 获取评论
     *
     * @param uid uid
     * @param mid mid
     */
    public void getComments(String uid, String mid, OnHttpListener<CommentListResponseModel> onHttpListener) {
        // mid is a String here, while most other moment calls take a long, and it is put into the
        // query as given.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("mid", mid);
        get("/moments/comment/query", params, onHttpListener);
    }

    /**
     * 获取朋友圈内容
     *
     * @param uid uid
     * @param mid mid
     */
    public void getCircleDetail(String uid, long mid, OnHttpListener<CircleDetailResponseModel> onHttpListener) {
        // Fetches one moment by mid through a GET to /moments/query.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("mid", mid);
        get("/moments/query", params, onHttpListener);
    }

    /**
     * 获取朋友圈位置信息
     *
     * @param query  关键词
     * @param region 区域
     */
    public void getLocationByKey(String query, String region, OnHttpListener<LocationResponseModel> onHttpListener) {
        // Location search sends only query and region; no uid is included.
        Map<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("region", region);
        get("/location/search", params, onHttpListener);
    }

    /**
     * 获取朋友圈消息
     */
    public void getMomentsMessages(String uid, String nid, String gid, OnHttpListener<MessagesResponseModel> onHttpListener) {
        // uid is always sent; nid and gid are each added only when non-empty, so null and "" both
        // leave them out of the query.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        // With nid and gid both empty, the request carries uid alone.
        if (!TextUtils.isEmpty(nid)) {
            params.put("nid", nid);
        }
        if (!TextUtils.isEmpty(gid)) {
            params.put("gid", gid);
        }
        get("/moments/messages", params, onHttpListener);
    }

    /**
     * 获取朋友圈视频
     *
     * @param uid uid
     * @param op  op
     * @param mid mid
     */
    public void getMomentsVideo(String uid, String op, long mid, OnHttpListener<MomentsListResponseModel> onHttpListener) {
        // op and mid are forwarded unchanged alongside uid to /moments/video.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("op", op);
        params.put("mid", mid);
        get("/moments/video", params, onHttpListener);
    }

    // 社区相关

    public void createCommunity(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file, OnHttpListener<CreateCommunityModel> listener) {
        // The caller builds both the multipart field map and the file part; this method only
        // chooses the path and passes them on.
        uploadFileByRequestBody("/community/create", params, file, listener);
    }

    /**
     * 圈子分享排行榜
     */
    public void rankCommunity(CommunityRankParam communityRankParam, OnHttpListener<CommunityRankModel> listener) {
        // CommunityRankParam is used directly as the form field map; popularCommunity sends the
        // same param type to /community/hotranklist.
        postFormByFieldMap("/community/ranklist", communityRankParam, listener);
    }

    /**
     * 查询社区成员
     */
    public void queryCommunityMember(QueryCommunityMemberParam queryCommunityMemberParam, OnHttpListener<QueryCommunityMemberModel> listener) {
        get("/community/member/query", queryCommunityMemberParam, listener);
    }

    /**
     * 获取朋友圈不看列表
     *
     * @param uid uid
     */
    public void getMomentNotSees(String uid, SimpleHttpListener<MomentNotSeeListResponseModel> listener) {
        // SimpleHttpListener is passed where get expects an OnHttpListener, so it must be one of
        // its subtypes.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        get("/moments/not_sees", params, listener);
    }

    /**
     * 更新朋友圈不看设置
     *
     * @param uid       uid
     * @param notSeeUid not_see_uid
     * @param state     state
     */
    public void updateNotSee(String uid, String notSeeUid, int state, SimpleHttpListener<MomentNotSeeUpdateResponseModel> listener) {
        // Delegates with notSeeMid 0; that zero is sent only if notSeeUid is rejected by
        // StringUtils.isNotBlank, for example updateNotSee(u, "", 1, l) posts uid=u, state=1,
        // not_see_mid=0.
        updateNotSee(uid, notSeeUid, 0L, state, listener);
    }

    /**
     * Sets not-see state for either a user or a single moment; the branch below sends one of the
     * two ids and never both.
     */
    public void updateNotSee(String uid, String notSeeUid, long notSeeMid, int state, SimpleHttpListener<MomentNotSeeUpdateResponseModel> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("state", state);
        // When StringUtils.isNotBlank accepts notSeeUid, only not_see_uid is added; otherwise only
        // not_see_mid, even when it is the 0 from the shorter overload.
        if (StringUtils.isNotBlank(notSeeUid)) {
            params.put("not_see_uid", notSeeUid);
        } else {
            params.put("not_see_mid", notSeeMid);
        }
        postFormByFieldMap("/moments/not_see", params, listener);
    }

    /**
     * 查询圈子
     */
    public void queryCommunityByName(QueryCommunityParam queryCommunityParam, OnHttpListener<CommunityListModel> listener) {
        get("/community/listcbname", queryCommunityParam, listener);
    }

    /**
     * 退出圈子
     */
    public void quitCommunity(QuitCommunityParam quitCommunityParam, OnHttpListener<BaseModel> listener) {
        // Leaving a community goes through postBodyByMap rather than a form post; addCommunity
        // uses the same helper.
        postBodyByMap("/community/quit", quitCommunityParam, listener);
    }

    /**
     * 修改圈子
     */
    public void editCommunity(Map<String, RequestBody> params, @Part MultipartBody.Part file, OnHttpListener listener) {
        // The listener is a raw OnHttpListener, so no response model type is fixed here; the parts
        // are passed through unchanged, as in createCommunity.
        uploadFileByRequestBody("/community/eidtwithfile", params, file, listener);
    }

    /**
     * 获取圈子信息
     */
    public void queryCommunityDetail(QueryParam queryParam, OnHttpListener<CommunityDetailModel> listener) {
        // Community details are fetched by a form POST, not by a GET as most community queries
        // are.
        postFormByFieldMap("/community/query", queryParam, listener);
    }

    /**
     * 查询圈子列表
     */
    public void queryCommunityList(QueryListParam queryListParam, OnHttpListener<CommunityListModel> listener) {
        get("/community/listmcbyrank", queryListParam, listener);
    }

    /**
     * 转让圈子
     */
    public void transferCommunity(TransferCommunityParam transferCommunityParam, OnHttpListener<BaseModel> listener) {
        // TransferCommunityParam supplies the form fields directly.
        postFormByFieldMap("/community/set/transfer", transferCommunityParam, listener);
    }

    /**
     * 微圈置顶/取消
     */
    public void upOrDownCommunity(SettingCommunityTopParam settingCommunityTopParam, OnHttpListener<SettingCommunityModel> listener) {
        // One memberset path handles both pinning and unpinning; which one happens is decided by
        // the fields in the param object.
        postFormByFieldMap("/community/memberset", settingCommunityTopParam, listener);
    }

    /**
     * 查询微圈动态
     */
    public void queryDynamic(DynamicListParam dynamicListParam, OnHttpListener<MomentsListResponseModel> listener) {
        get("/community/list", dynamicListParam, listener);
    }

    /**
     * 查询已经加入的圈子
     */
    public void queryJoinedCommunityByName(QueryJoinedParam queryJoinedParam, OnHttpListener<CommunityListModel> listener) {
        get("/community/listmycbname", queryJoinedParam, listener);
    }

    /**
     * 加入圈子
     */
    public void addCommunity(AddCommunityParam addCommunityParam, OnHttpListener<AddCommunityModel> listener) {
        // Sent as a body map, like quitCommunity, rather than as form fields.
        postBodyByMap("/community/join", addCommunityParam, listener);
    }

    /**
     * 修改微圈发言权限
     */
    public void updatePermission(UpdatePermissionParam updatePermissionParam, OnHttpListener<BaseModel> listener) {
        // UpdatePermissionParam is posted as form fields to /community/set/publish.
        postFormByFieldMap("/community/set/publish", updatePermissionParam, listener);
    }

    /**
     * 圈子分享热榜
     */
    public void popularCommunity(CommunityRankParam communityRankParam, OnHttpListener<CommunityRankModel> listener) {
        // Same param and response types as rankCommunity; only the path differs.
        postFormByFieldMap("/community/hotranklist", communityRankParam, listener);
    }

    // 微圈接口

    /**
     * 删除微圈动态
     */
    public void deleteDynamic(DeleteDynamicParam deleteDynamicParam, OnHttpListener<DeleteMomentResponseModel> listener) {
        get("/community/delete", deleteDynamicParam, listener);
    }

    /**
     * 点赞/取消点赞
     */
    public void changeCommunityLike(boolean liked, OpinionParam opinionParam, OnHttpListener<OpinionResponseModel> listener) {
        // Same branching as changeCircleLike: liked=true posts the form to the add path and
        // liked=false sends the same OpinionParam as a GET query to the del path.
        if (liked) {
            postFormByFieldMap("/community/opinion/add", opinionParam, listener);
        } else {
            get("/community/opinion/del", opinionParam, listener);
        }
    }

    /**
     * 评论点赞/取消点赞
     */
    public void changeCommunityCommentLike(CommentsOpinionParam commentsOpinionParam, OnHttpListener<OpinionModel> listener) {
        get("/community/comment/like", commentsOpinionParam, listener);
    }

    /**
     * 查询微圈动态评论
     */
    public void communityMoments(CommunityMomentsQueryParam communityMomentsQueryParam, OnHttpListener<CommentListResponseModel> listener) {
        get("/community/comment/query", communityMomentsQueryParam, listener);
    }

    /**
     * 评论/回复
     */
    public void addComment(AddCommentParam addCommentParam, OnHttpListener<PostCommentResponseModel> listener) {
        // AddCommentParam is posted as form fields; it serves both comments and replies.
        postFormByFieldMap("/community/comment/add", addCommentParam, listener);
    }

    /**
     * 删除评论/回复
     */
    public void deleteComment(DeleteCommentParam deleteCommentParam, OnHttpListener<DelCommentResponseModel> listener) {
        get("/community/comment/del", deleteCommentParam, listener);
    }

    /**
     * 查询热门微圈动态列表
     */
    public void hotDynamic(HotDynamicParam hotDynamicParam, OnHttpListener<MomentsListResponseModel> listener) {
        get("/community/m/hot", hotDynamicParam, listener);
    }

    /**
     * 查询微圈动态详情
     */
    public void communityDynamicDetail(DynamicParam dynamicParam, OnHttpListener<CircleDetailResponseModel> listener) {
        get("/community/m/query", dynamicParam, listener);
    }

    /**
     * 查询动态图片列表
     */
    public void getDynamicPicture(CommunityPhotosParam photosParam, OnHttpListener<DynamicPhotosModel> listener) {
        get("/community/m/photos", photosParam, listener);
    }

    /**
     * 获取动态视频列表
     */
    public void getVideoList(VideoParam videoParam, OnHttpListener<MomentsListResponseModel> listener) {
        get("/community/video", videoParam, listener);
    }

    /**
     * 是否显示排行榜
     */
    public void isShowRankList(OnHttpListener<ShowRankListModel> listener) {
        get("/community/video", new HashMap<>(), listener);
    }

    // 微圈上传

    /**
     * 获取文件授权
     */
    public void getCommunityFileAuth(String uid, final int type, OnHttpListener<FileAuthorizationModel> onHttpListener) {
        // Same request as getFileAuth but against /community/file/auth.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        get("/community/file/auth", params, onHttpListener);
    }

    /**
     * 上传文件
     */
    public void communityUpLoadFile(UploadFileRequestModel uploadFileRequestModel, File file, OnHttpListener<UploadFileResponseModel> onHttpListener) {
        // Same fields as upLoadFile, including the size and MD5 read from the file, but posted to
        // /community/file/upload.
        Map params = new HashMap<>();
        params.put("uid", uploadFileRequestModel.getUid());
        params.put("type", uploadFileRequestModel.getType());
        params.put("size", file.length());
        params.put("index", uploadFileRequestModel.getIndex());
        params.put("uuid", uploadFileRequestModel.getUuid());
        params.put("md5", fileToMD5(file));
        uploadFileByBodyAndParams("/community/file/upload", file, "file", params, onHttpListener);
    }

    /**
     * 上传微圈视频
     */
    public void communityUpLoadVideo(UploadFileRequestModel uploadFileRequestModel, File file, File imageFile, OnHttpListener<UploadFileResponseModel> onHttpListener) {
        // Unlike upLoadVideo, image_size and thumbnail_size are not sent; the thumbnail still goes
        // as the "attach_file" part when imageFile is non-null.
        Map params = new HashMap<>();
        params.put("uid", uploadFileRequestModel.getUid());
        params.put("type", uploadFileRequestModel.getType());
        params.put("size", file.length());
        params.put("index", uploadFileRequestModel.getIndex());
        params.put("uuid", uploadFileRequestModel.getUuid());
        params.put("md5", fileToMD5(file));
        uploadVideo("/community/file/upload", file, imageFile, "file", "attach_file", params, onHttpListener);
    }

    /**
     * 微圈发布文字
     */
    public void communityPostText(PostTextRequestModel postTextRequestModel, OnHttpListener<PostTextResponseModel> onHttpListener) {
        // Same as postText with cid added; type "0" and cnt 0 are fixed for a text-only community
        // post.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", postTextRequestModel.getUid());
        params.put("text", postTextRequestModel.getText());
        params.put("state", postTextRequestModel.getState());
        params.put("type", "0");
        params.put("cnt", 0);
        params.put("cid", postTextRequestModel.getCid());
        params.put("client_time", postTextRequestModel.getClient_time());
        if (!TextUtils.isEmpty(postTextRequestModel.getLocation_gps())) {
            params.put("location_name", postTextRequestModel.getLocation_name());
            params.put("location_gps", postTextRequestModel.getLocation_gps());
        }
        // Community text and file posts both go to /community/post.
        postFormByFieldMap("/community/post", params, onHttpListener);
    }

    /**
     * 微圈发送图片和文字
     */
    public void communityPostTextWithFile(PostTextWithFileRequestModel postTextWithFileRequestModel, OnHttpListener<PostTextResponseModel> onHttpListener) {
        // Same field set as postTextWithFile plus cid, posted to the community path.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", postTextWithFileRequestModel.getUid());
        params.put("uuid", postTextWithFileRequestModel.getUuid());
        params.put("text", postTextWithFileRequestModel.getText());
        params.put("state", postTextWithFileRequestModel.getState());
        params.put("type", postTextWithFileRequestModel.getType());
        params.put("cnt", postTextWithFileRequestModel.getCnt());
        params.put("fids", postTextWithFileRequestModel.getFids());
        if (!TextUtils.isEmpty(postTextWithFileRequestModel.getLocation_gps())) {
            params.put("location_name", postTextWithFileRequestModel.getLocation_name());
            params.put("location_gps", postTextWithFileRequestModel.getLocation_gps());
        }
        params.put("media_time", postTextWithFileRequestModel.getMedia_time());
        params.put("client_time", postTextWithFileRequestModel.getClient_time());
        // cid is added after client_time; the order of puts into a HashMap has no effect on the
        // order of fields sent.
        params.put("cid", postTextWithFileRequestModel.getCid());
        // Normalises null or empty samples to "", as postTextWithFile does.
        params.put("samples", TextUtils.isEmpty(postTextWithFileRequestModel.getSamples()) ? "" : postTextWithFileRequestModel.getSamples());
        postFormByFieldMap("/community/post", params, onHttpListener);
    }

    /**
     * 将文件转成MD5
     *
     * @param file 源文件
     * @return 返回MD5
     */
    public static String fileToMD5(File file) {
        // A null file, a missing path and a path that is not a regular file (such as a directory)
        // each return null without opening a stream.
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            return null;
        }
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        // A fixed 1024-byte buffer keeps memory use constant whatever the file size.
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // read returns -1 at end of file; only the len bytes actually read are hashed, so a
            // short final block does not add stale bytes from the previous read.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // An MD5 digest is 16 bytes, so the returned string has 32 hex characters.
        return bytesToHex(digest.digest());
    }

    /**
     * 字节数组转成十六进制字符
     *
     * @param bytes 源文件
     * @return 返回十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        // Builds the hex text two characters per byte, in array order.
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, so a byte above 127 arrives sign-extended as a negative int,
            // for example -13.
            digital = bytes[i];

            // Adding 256 maps -128..-1 onto 128..255, so -13 becomes 243, which prints as "f3".
            if (digital < 0) {
                digital += 256;
            }
            // Values below 16 would print as one digit, so a leading "0" keeps each byte at two
            // characters, for example 10 becomes "0a".
            if (digital < 16) {
                md5str.append("0");
            }
            // Integer.toHexString gives lowercase digits, so the result is lowercase hex.
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }


    /**
     * get 请求
     */
    public void get(String url, Map params, OnHttpListener onHttpListener) {
        // A new IHttp implementation is created from the Retrofit instance on each call; params
        // becomes the query of a GET on the given path.
        Call<ResponseBody> call = CircleRetrofitUtils.getRetrofit().create(IHttp.class).get(url, params);
        // The path is passed again as the second argument and false as the third, the same way in
        // every helper below.
        ServerAPI.getInstance().enqueue2(call, url, false, onHttpListener);
    }

    /**
     * Sends params as form-encoded fields of a POST.
     */
    public void postFormByFieldMap(String url, Map params, OnHttpListener onHttpListener) {
        Call<ResponseBody> call = CircleRetrofitUtils.getRetrofit().create(IHttp.class).postFormByFieldMap(url, params);
        ServerAPI.getInstance().enqueue2(call, url, false, onHttpListener);
    }

    /**
     * Sends params through IHttp.postBodyByMap instead of as form fields.
     */
    public void postBodyByMap(String url, Map params, OnHttpListener onHttpListener) {
        Call<ResponseBody> call = CircleRetrofitUtils.getRetrofit().create(IHttp.class).postBodyByMap(url, params);
        ServerAPI.getInstance().enqueue2(call, url, false, onHttpListener);
    }

    /**
     * 上传表单参数和文件
     */
    public void uploadFileByBodyAndParams(String url, File file, String fileKey, Map<String, String> params, OnHttpListener onHttpListener) {
        // Builds a multipart/form-data body by hand, so the field names and part order are decided
        // here rather than by Retrofit annotations.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // A null params map is allowed and then the body holds only the file part.
        if (params != null) {//表单参数
            for (String key : params.keySet()) {
                // String.valueOf turns each value into text, and a null value becomes the text
                // "null".
                multipartBodyBuilder.addFormDataPart(key, String.valueOf(params.get(key)));
            }
        }
        // file must be non-null, since its name is read for the part; the file part is added after
        // all form fields.
        RequestBody fileBody = ServerAPI.getFileBody(file);
        multipartBodyBuilder.addFormDataPart(fileKey, file.getName(),fileBody);

        MultipartBody multipartBody = multipartBodyBuilder.build();
        // Both multipart helpers send their finished body through IHttp.uploadFile.
        Call<ResponseBody> call = CircleRetrofitUtils.getRetrofit().create(IHttp.class).uploadFile(url, multipartBody);
        ServerAPI.getInstance().enqueue2(call, url, false, onHttpListener);
    }

    /**
     * 上传视频
     */
    public void uploadVideo(String url, File videoFile, File imageFile, String videoKey, String imageKey, Map<String, String> params, OnHttpListener onHttpListener) {
        // Same construction as uploadFileByBodyAndParams but with a second, optional file part.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (params != null) {//表单参数
            for (String key : params.keySet()) {
                multipartBodyBuilder.addFormDataPart(key, String.valueOf(params.get(key)));
            }
        }
        // videoFile must be non-null; its part is added after all form fields and before the
        // optional thumbnail.
        RequestBody videoFileBody = ServerAPI.getFileBody(videoFile);
        multipartBodyBuilder.addFormDataPart(videoKey, videoFile.getName(),videoFileBody);
        // Without imageFile the body holds the form fields and the video part only.
        if (imageFile != null) {
            RequestBody imageFileBody = ServerAPI.getFileBody(imageFile);
            multipartBodyBuilder.addFormDataPart(imageKey, videoFile.getName(),imageFileBody);
        }

        MultipartBody multipartBody = multipartBodyBuilder.build();
        Call<ResponseBody> call = CircleRetrofitUtils.getRetrofit().create(IHttp.class).uploadFile(url, multipartBody);
        ServerAPI.getInstance().enqueue2(call, url, false, onHttpListener);
    }

    public void uploadFileByRequestBody(String url, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file, OnHttpListener onHttpListener) {
        Call<ResponseBody> call = CircleRetrofitUtils.getRetrofit().create(IHttp.class).uploadFileWithRequestBody(url, params, file);
        ServerAPI.getInstance().enqueue2(call, url, false, onHttpListener);
    }

    //通过小程序的 Retrofit 发起 get 请求
    public void getApplet(String url, Map params, OnHttpListener onHttpListener) {
        // Same as get, except the IHttp call comes from CircleRetrofitUtils.getAppletRetrofit()
        // instead of getRetrofit().
        Call<ResponseBody> call = CircleRetrofitUtils.getAppletRetrofit().create(IHttp.class).get(url, params);
        ServerAPI.getInstance().enqueue2(call, url, false, onHttpListener);
    }

}
