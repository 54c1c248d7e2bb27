/*
 * Keeps lists of moment models per community id in a static map that every instance shares, so
 * changes made through one manager are seen through all of them. get, addList, add, remove and
 * removeNneData read and change that map in memory only. saveCommunityDynamic copies the map and
 * writes the copy for the current user on an io thread. loadCommunityDynamic reads the map back on
 * the calling thread. Each instance also holds one RePublishData of its own.
 */
package com.cydelor.zclient.pages.main.circle.cache;

import android.content.Context;

import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.model.circle.RePublishData;
import com.zalnonex.common.utils.ImageFileSaver;
import com.cydelor.zclient.utils.UserUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * @Description:管理社区页面的数据管理
 */
public class CommunityPublishManager {
    /**
     * Keys are community ids. Values are list references: addList stores the caller's list itself,
     * so a later add for that id also grows the caller's list.
     */
    public static Map<Long, List<MomentDetailModel>> COMMUNITY_PUBLISH_MAP = new HashMap<>();
    private RePublishData rePublishData;

    /**
     * 取数据
     *
     * @return
     */
    public List<MomentDetailModel> get(long communityId) {
        try {
            // A key that maps to null returns null, the same as a missing key. Callers cannot tell
            // the two cases apart.
            if (COMMUNITY_PUBLISH_MAP.containsKey(communityId)) {
                return COMMUNITY_PUBLISH_MAP.get(communityId);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 添加数据
     *
     * @param communityId
     * @param detailModelList
     * @return
     */
    public CommunityPublishManager addList(long communityId, List<MomentDetailModel> detailModelList) {
        // Replaces any list already held for the id.
        COMMUNITY_PUBLISH_MAP.put(communityId, detailModelList);

        return this;
    }

    public CommunityPublishManager add(long communityId, MomentDetailModel detailModel) {
        List<MomentDetailModel> list;
        // A new list is created only when the key is absent. If the key is present with a null
        // value, the model is dropped and nothing is stored.
        if (COMMUNITY_PUBLISH_MAP.containsKey(communityId)) {
            list = COMMUNITY_PUBLISH_MAP.get(communityId);
            if (list != null) {
                list.add(detailModel);
            }
        } else {
            list = new ArrayList<>();
            list.add(detailModel);
            COMMUNITY_PUBLISH_MAP.put(communityId, list);
        }
        return this;
    }


    /**
     * 清空数据
     *
     * @param communityId
     */
    public CommunityPublishManager remove(long communityId) {
        COMMUNITY_PUBLISH_MAP.remove(communityId);
        return this;
    }

    /**
     * 单条数据移除
     *
     * @param communityId
     */
    public void removeNneData(long communityId, MomentDetailModel model) {
        // Removes only the first element whose getUid() matches the model's by ==. Later elements
        // with the same uid stay. For example, with uids [5, 7, 5] and a model of uid 5, the list
        // becomes [7, 5].
        if (COMMUNITY_PUBLISH_MAP.containsKey(communityId)) {
            int index = -1;
            List<MomentDetailModel> list = COMMUNITY_PUBLISH_MAP.get(communityId);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUid() == model.getUid()) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    // index is an int, so this removes by position and not by object.
                    list.remove(index);
                }
            }
        }
    }

    /**
     * 清除缓存文件
     */
    public void clear(Context context) {
        // The now-empty map is then passed to saveCommunityDynamic.
        COMMUNITY_PUBLISH_MAP.clear();

        saveCommunityDynamic(context);
    }

    public void saveCommunityDynamic(Context context) {
        // The map and each list are copied on the calling thread, so later edits to the shared map
        // or its lists do not reach the background write. The models themselves are not copied.
        final Map<Long, List<MomentDetailModel>> snapshot = new HashMap<>();
        for (Map.Entry<Long, List<MomentDetailModel>> entry : COMMUNITY_PUBLISH_MAP.entrySet()) {
            List<MomentDetailModel> entryList = entry.getValue();
            snapshot.put(entry.getKey(), entryList == null ? null : new ArrayList<>(entryList));
        }
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Runs on Schedulers.io(). The target is the data directory plus the current user
                // id. A null context throws inside subscribe, and create routes that exception to
                // onError. Nothing is ever emitted.
                ImageFileSaver.save(snapshot, CircleConstant.PUBLISH_COMMUNITY_DATA_DIR, UserUtils.getUserId(Objects.requireNonNull(context)));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            // Every callback is empty, so the result of the save, including any error, is dropped.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer aBoolean) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads back what saveCommunityDynamic wrote for the current user, replacing the held map; a
     * missing or unreadable file leaves the map empty.
     */
    @SuppressWarnings("unchecked")
    public void loadCommunityDynamic(Context context) {
        COMMUNITY_PUBLISH_MAP.clear();
        // Built from the same directory and user id that saveCommunityDynamic passes to
        // ImageFileSaver.save.
        File file = new File(CircleConstant.PUBLISH_COMMUNITY_DATA_DIR, UserUtils.getUserId(Objects.requireNonNull(context)));
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The generic cast is unchecked. A ClassCastException is caught only when the object
            // read is not a Map. Keys or values of the wrong type surface later, where they are
            // used.
            COMMUNITY_PUBLISH_MAP.putAll((Map<Long, List<MomentDetailModel>>) in.readObject());
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            // nothing saved yet for this user
        }
    }

    /**
     * Unlike the map, this value belongs to one instance. Through PublishCacheManager it belongs
     * to the single shared manager.
     */
    public void setRePublishData(RePublishData rePublishData) {
        this.rePublishData = rePublishData;
    }

    public RePublishData getRePublishData() {
        return rePublishData;
    }
}
