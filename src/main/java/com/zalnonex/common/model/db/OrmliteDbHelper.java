/*
 * Opens the SQLite database conversationPlus.db through OrmLite, creates and migrates its tables,
 * and wraps the per-table DAOs in create-or-update, query and delete helpers. Each DAO getter
 * builds its DAO on first use and caches it in a field. close() clears those fields, so a later
 * getter call builds a fresh DAO. The query helpers build Where clauses from string column names
 * and return null both when nothing matches and when an SQLException is caught. Consensus rows are
 * updated by loading every row with a given trade_no, setting one of three status flags and saving
 * each row back.
 */
package com.zalnonex.common.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zalnonex.common.model.AutoReplyChangedMsgOfConversation;
import com.zalnonex.common.model.AutoReplyMsgSendStatus;
import com.zalnonex.common.model.UserAddressModel;
import com.cydelor.model.RConvId;
import com.cydelor.zclient.emoji.bean.EmojiBean;
import com.cydelor.zclient.emoji.bean.GifSavedItem;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends OrmLite's Android open helper, so the platform calls onCreate when the database file is
 * first created and calls onUpgrade when the stored schema version is lower than VERSION.
 */
public class OrmliteDbHelper extends OrmLiteSqliteOpenHelper {

    // 数据库名称
    private static final String DB_NAME = "conversationPlus.db";

    /**
     * Schema version handed to the open helper. Raising it makes onUpgrade run with the old
     * number, so each new value needs a matching branch there.
     */
    private static final int VERSION = 18;

    /**
     * Cached DAOs, one per table. Each stays null until its getter is first called, and close()
     * sets it back to null.
     */
    private RuntimeExceptionDao<AutoReplyChangedMsgOfConversation, Long> autoReplyChangedMsgOfConversationDao;
    private RuntimeExceptionDao<AutoReplyMsgSendStatus, Long> autoReplyMsgSendStatusDao;
    private RuntimeExceptionDao<RedBagJsonModel, Long> redBagJsonModelDao;
    private RuntimeExceptionDao<TransferJsonModel, Long> transferJsonModelDao;
    private RuntimeExceptionDao<BBExchangeModel, Long> bBExchangeModelDao;
    private RuntimeExceptionDao<EmojiBean, Long> emojiBeanDao;
    private RuntimeExceptionDao<ConsensusJsonModel, Long> consensusJsonModelDao;
    private RuntimeExceptionDao<GifSavedItem, Long> gifSavedItemDao;

    /**
     * Builds a directory named after the app's package under external storage and creates it if it
     * is missing. For package "a.b" the result is "<external root>/a.b". The existence check is
     * repeated after mkdirs, so a directory that could not be created sends the call to the
     * fallback under the app's internal files directory. The fallback path is returned even if its
     * own mkdirs fails.
     */
    public static String getDbDir(Context context) {
        File sdPathDir = new File(Environment.getExternalStorageDirectory() + File.separator + context.getPackageName());
        if (!sdPathDir.exists()){
            sdPathDir.mkdirs();
        }
        if (sdPathDir.exists()) {
            return sdPathDir.getAbsolutePath();
        } else {
            File somethingPathDir = new File(context.getFilesDir() + File.separator + context.getPackageName());
            if (!somethingPathDir.exists()){
                somethingPathDir.mkdirs();
            }
            return somethingPathDir.getAbsolutePath();
        }
    }

    /**
     * Only the bare file name is passed, so the open helper keeps the database in the app's
     * default database location. The null argument means no custom cursor factory is used.
     */
    public OrmliteDbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // createTableIfNotExists leaves existing tables alone, which lets onUpgrade call this
        // method after its drops and recreate only the missing tables. A failure is printed and
        // swallowed, and any tables after the failing one in this list are not created.
        try {
            TableUtils.createTableIfNotExists(connectionSource, AutoReplyChangedMsgOfConversation.class);
            TableUtils.createTableIfNotExists(connectionSource, AutoReplyMsgSendStatus.class);
            TableUtils.createTableIfNotExists(connectionSource, RedBagJsonModel.class);
            TableUtils.createTableIfNotExists(connectionSource, TransferJsonModel.class);
            TableUtils.createTableIfNotExists(connectionSource, BBExchangeModel.class);
            TableUtils.createTableIfNotExists(connectionSource, ConsensusJsonModel.class);
            TableUtils.createTableIfNotExists(connectionSource, GifSavedItem.class);
            TableUtils.createTableIfNotExists(connectionSource, EmojiBean.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    // 数据升级
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Upgrades start from the version stored on the device. For oldVersion 15, the first
            // block drops five tables and recreates all eight with the columns of the current
            // model classes. The second block then finds its three tables already present. The
            // ALTER block is skipped because 15 is below 16. For oldVersion 16 or 17, the first
            // block is skipped and the three columns are added with ALTER TABLE.
            if (oldVersion < 16) {
                // 修改表结构，先删除旧表，在创建新表
                TableUtils.dropTable(connectionSource, AutoReplyChangedMsgOfConversation.class, true);
                TableUtils.dropTable(connectionSource, AutoReplyMsgSendStatus.class, true);
                TableUtils.dropTable(connectionSource, RedBagJsonModel.class, true);
                TableUtils.dropTable(connectionSource, TransferJsonModel.class, true);
                TableUtils.dropTable(connectionSource, BBExchangeModel.class, true);
                // The user address table is dropped only when the upgrade starts exactly at
                // version 10. It is not recreated, because onCreate does not list it.
                if (oldVersion == 10) {
                    // address of user
                    TableUtils.dropTable(connectionSource, UserAddressModel.class, true);
                }
                // The drops must come before this call. Otherwise createTableIfNotExists would
                // keep the old table layouts.
                onCreate(database, connectionSource);
            }
            if (oldVersion < 17) {
                // Tables added at version 17. Installs that passed through the first block already
                // have them from onCreate, and there these calls change nothing.
                TableUtils.createTableIfNotExists(connectionSource, GifSavedItem.class);
                TableUtils.createTableIfNotExists(connectionSource, EmojiBean.class);
                TableUtils.createTableIfNotExists(connectionSource, ConsensusJsonModel.class);
            }
            // Adding post confirmation message flag here
            if (oldVersion >= 16 && oldVersion < 18) {
                // Raw SQL adds a column that defaults to 0 (false) to rows already stored. This
                // block runs only for oldVersion 16 or 17, because the tables rebuilt for older
                // versions already carry the column from their model classes.
                database.execSQL("ALTER TABLE BBExchangeModel ADD COLUMN " + "waitingForConfirmation BOOLEAN DEFAULT 0");
                database.execSQL("ALTER TABLE RedBagJsonModel ADD COLUMN " + "waitingForConfirmation BOOLEAN DEFAULT 0");
                database.execSQL("ALTER TABLE TransferJsonModel ADD COLUMN " + "waitingForConfirmation BOOLEAN DEFAULT 0");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null model never reaches the DAO. The caller instead gets a status with created and
     * updated both false and a changed-line count of -1, which the other create-or-update helpers
     * also return for null.
     */
    public CreateOrUpdateStatus createOrUpdateRedBagJsonModel(
            RedBagJsonModel redBagJsonModel) {
        if (redBagJsonModel != null) {
            return getRedBagJsonModelDao().createOrUpdate(redBagJsonModel);
        }
        return new CreateOrUpdateStatus(false, false, -1);
    }

    public CreateOrUpdateStatus createOrUpdateTransferJsonModel(
            TransferJsonModel transferJsonModel) {
        if (transferJsonModel != null) {
            return getTransferJsonModelDao().createOrUpdate(transferJsonModel);
        }
        return new CreateOrUpdateStatus(false, false, -1);
    }

    public CreateOrUpdateStatus createOrUpdateConsensusJsonModel(
            ConsensusJsonModel consensusJsonModel) {
        if (consensusJsonModel != null) {
            return getConsensusJsonModelDao().createOrUpdate(consensusJsonModel);
        }
        return new CreateOrUpdateStatus(false, false, -1);
    }

    /**
     * Returns the Database Access Object (DAO) for our table
     */
    public RuntimeExceptionDao<AutoReplyChangedMsgOfConversation, Long> getAutoReplyChangedMsgOfConversationDao() {
        // This lazy getter is the only place the field gets a value. Code that needs this DAO
        // should call the getter rather than read the field, because the field may still be null
        // or may have been cleared by close().
        if (autoReplyChangedMsgOfConversationDao == null) {
            autoReplyChangedMsgOfConversationDao = getRuntimeExceptionDao(AutoReplyChangedMsgOfConversation.class);
        }
        return autoReplyChangedMsgOfConversationDao;
    }

    public RuntimeExceptionDao<AutoReplyMsgSendStatus, Long> getAutoReplyMsgSendStatusDao() {
        if (autoReplyMsgSendStatusDao == null) {
            autoReplyMsgSendStatusDao = getRuntimeExceptionDao(AutoReplyMsgSendStatus.class);
        }
        return autoReplyMsgSendStatusDao;
    }

    public RuntimeExceptionDao<RedBagJsonModel, Long> getRedBagJsonModelDao() {
        if (redBagJsonModelDao == null) {
            redBagJsonModelDao = getRuntimeExceptionDao(RedBagJsonModel.class);
        }
        return redBagJsonModelDao;
    }

    public RuntimeExceptionDao<TransferJsonModel, Long> getTransferJsonModelDao() {
        if (transferJsonModelDao == null) {
            transferJsonModelDao = getRuntimeExceptionDao(TransferJsonModel.class);
        }
        return transferJsonModelDao;
    }

    public RuntimeExceptionDao<BBExchangeModel, Long> getBBExchangeModelDao() {
        if (bBExchangeModelDao == null) {
            bBExchangeModelDao = getRuntimeExceptionDao(BBExchangeModel.class);
        }
        return bBExchangeModelDao;
    }

    public RuntimeExceptionDao<GifSavedItem, Long> getGifSavedItemDao() {
        if (gifSavedItemDao == null) {
            gifSavedItemDao = getRuntimeExceptionDao(GifSavedItem.class);
        }
        return gifSavedItemDao;
    }

    public RuntimeExceptionDao<EmojiBean, Long> getEmojiBeanDao() {
        if (emojiBeanDao == null) {
            emojiBeanDao = getRuntimeExceptionDao(EmojiBean.class);
        }
        return emojiBeanDao;
    }

    public RuntimeExceptionDao<ConsensusJsonModel, Long> getConsensusJsonModelDao() {
        if (consensusJsonModelDao == null) {
            consensusJsonModelDao = getRuntimeExceptionDao(ConsensusJsonModel.class);
        }
        return consensusJsonModelDao;
    }

    @Override
    public void close() {
        // The superclass closes the connection first. The cached DAOs are then cleared so the
        // getters build new ones after the helper is reopened.
        super.close();
        autoReplyChangedMsgOfConversationDao = null;
        autoReplyMsgSendStatusDao = null;
        redBagJsonModelDao = null;
        transferJsonModelDao = null;
        bBExchangeModelDao = null;
        emojiBeanDao = null;
        consensusJsonModelDao = null;
        gifSavedItemDao = null;
    }

    /**
     * synchronized locks on this helper instance, so it serializes only with the other
     * synchronized methods here. The unsynchronized create-or-update helpers do not wait for it.
     */
    public synchronized CreateOrUpdateStatus createOrUpdateAutoReplyMsgSendStatus(AutoReplyMsgSendStatus autoReplyMsgSendStatus) {
        if (autoReplyMsgSendStatus != null) {
            return getAutoReplyMsgSendStatusDao().createOrUpdate(autoReplyMsgSendStatus);
        }
        return new CreateOrUpdateStatus(false, false, -1);
    }

    public synchronized CreateOrUpdateStatus createOrUpdateAutoReplyChangedMsgOfConversation(AutoReplyChangedMsgOfConversation autoReplyChangedMsgOfConversation) {
        if (autoReplyChangedMsgOfConversation != null) {
            return getAutoReplyChangedMsgOfConversationDao().createOrUpdate(autoReplyChangedMsgOfConversation);
        }
        return new CreateOrUpdateStatus(false, false, -1);
    }

    /**
     * A null or empty list returns null, not an empty list. Otherwise the result has one status
     * per input element, in the same order, and a null element yields the (false, false, -1)
     * status. The per-item call re-enters this object's monitor, and the lock is held for the
     * whole loop.
     */
    public synchronized List<CreateOrUpdateStatus> createOrUpdateAutoReplyChangedMsgOfConversations(List<AutoReplyChangedMsgOfConversation> autoReplyChangedMsgOfConversations) {
        if (autoReplyChangedMsgOfConversations == null || autoReplyChangedMsgOfConversations.size() == 0) {
            return null;
        }
        List<CreateOrUpdateStatus> createOrUpdateStatusList = new ArrayList<>();
        for (int i = 0; i < autoReplyChangedMsgOfConversations.size(); i++) {
            createOrUpdateStatusList.add(createOrUpdateAutoReplyChangedMsgOfConversation(autoReplyChangedMsgOfConversations.get(i)));
        }
        return createOrUpdateStatusList;
    }

    public synchronized CreateOrUpdateStatus createOrUpdateBBExchangeModel(BBExchangeModel bBExchangeModel) {
        if (bBExchangeModel != null) {
            return getBBExchangeModelDao().createOrUpdate(bBExchangeModel);
        }
        return new CreateOrUpdateStatus(false, false, -1);
    }

    /**
     * Returns the number of rows the DAO deleted, which is 0 when no row has the object's id, or
     * -1 when the argument is null.
     */
    public int deleteAutoReplyMsgSendStatus(AutoReplyMsgSendStatus autoReplyMsgSendStatus) {
        if (autoReplyMsgSendStatus != null) {
            return getAutoReplyMsgSendStatusDao().delete(autoReplyMsgSendStatus);
        }
        return -1;
    }

    public void deleteAllAutoReplyChangedMsgOfConversationDao() {
        // The DeleteBuilder has no where clause, so delete() removes every row of the table. An
        // SQLException is printed and the method returns normally, so the caller cannot tell that
        // the delete failed.
        DeleteBuilder<AutoReplyChangedMsgOfConversation, Long> deleteBuilder = getAutoReplyChangedMsgOfConversationDao().deleteBuilder();
        try {
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllAutoReplyMsgSendStatus() {
        DeleteBuilder<AutoReplyMsgSendStatus, Long> deleteBuilder = getAutoReplyMsgSendStatusDao().deleteBuilder();
        try {
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * All three conditions must match. queryForFirst returns the first matching row or null, and
     * null is also returned after a caught SQLException. The column names are plain strings and
     * must equal the column names of the model class.
     */
    public AutoReplyChangedMsgOfConversation queryFirstAutoReplyChangedMsgOfConversation(String currentUserId, String conversationId, String fromUserId) {
        try {
            QueryBuilder<AutoReplyChangedMsgOfConversation, Long> queryBuilder = getAutoReplyChangedMsgOfConversationDao().queryBuilder();
            Where<AutoReplyChangedMsgOfConversation, Long> where = queryBuilder.where();
            where.eq("currentUserId", currentUserId).and().eq("conversation", conversationId).and().eq("from", fromUserId);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each filter is applied only when it is non-empty. With currentUserId "u1", an empty
     * conversationId and fromUserId "f", the query becomes currentUserId = u1 AND from = f. When
     * all three are empty, every row is returned.
     */
    public List<AutoReplyChangedMsgOfConversation> queryAutoReplyChangedMsgOfConversations(String currentUserId, String conversationId, String fromUserId) {
        try {
            QueryBuilder<AutoReplyChangedMsgOfConversation, Long> queryBuilder = getAutoReplyChangedMsgOfConversationDao().queryBuilder();
            if (TextUtils.isEmpty(currentUserId) && TextUtils.isEmpty(conversationId) && TextUtils.isEmpty(fromUserId)) {
                return queryBuilder.query();
            }
            Where<AutoReplyChangedMsgOfConversation, Long> where = queryBuilder.where();
            boolean addAnd = false;
            if (!TextUtils.isEmpty(currentUserId)) {
                where.eq("currentUserId", currentUserId);
                addAnd = true;
            }
            if (!TextUtils.isEmpty(conversationId)) {
                // addAnd records whether an earlier clause exists, so and() is inserted only
                // between two eq clauses and never before the first one.
                if (addAnd) {
                    where.and();
                }
                where.eq("conversation", conversationId);
                addAnd = true;
            }
            if (!TextUtils.isEmpty(fromUserId)) {
                if (addAnd) {
                    where.and();
                }
                where.eq("from", fromUserId);
            }
            return where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first row in the conversation whose from value differs from currentUserId,
     * meaning one sent by someone other than the current user.
     */
    public AutoReplyChangedMsgOfConversation queryFirstAutoReplyByOther(String currentUserId, String conversationId) {
        try {
            QueryBuilder<AutoReplyChangedMsgOfConversation, Long> queryBuilder = getAutoReplyChangedMsgOfConversationDao().queryBuilder();
            Where<AutoReplyChangedMsgOfConversation, Long> where = queryBuilder.where();
            where.eq("currentUserId", currentUserId).and().eq("conversation", conversationId).and().ne("from", currentUserId);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<AutoReplyChangedMsgOfConversation> queryAllAutoReplyChangedMsgOfConversation() {
        try {
            QueryBuilder<AutoReplyChangedMsgOfConversation, Long> queryBuilder = getAutoReplyChangedMsgOfConversationDao().queryBuilder();
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup pattern as the auto-reply query above, but it matches on parentMessageId instead
     * of the sender.
     */
    public AutoReplyMsgSendStatus queryFirstAutoReplyMsgSendStatus(String currentUserId, String conversationId, String parentMessageId) {
        try {
            QueryBuilder<AutoReplyMsgSendStatus, Long> queryBuilder = getAutoReplyMsgSendStatusDao().queryBuilder();
            Where<AutoReplyMsgSendStatus, Long> where = queryBuilder.where();
            where.eq("currentUserId", currentUserId).and().eq("conversation", conversationId).and().eq("parentMessageId", parentMessageId);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Optional filters are combined with AND in the same way as
     * queryAutoReplyChangedMsgOfConversations. All three empty returns the whole table.
     */
    public List<AutoReplyMsgSendStatus> queryAutoReplyMsgSendStatuss(String currentUserId, String conversationId, String parentMessageId) {
        try {
            QueryBuilder<AutoReplyMsgSendStatus, Long> queryBuilder = getAutoReplyMsgSendStatusDao().queryBuilder();
            if (TextUtils.isEmpty(currentUserId) && TextUtils.isEmpty(conversationId) && TextUtils.isEmpty(parentMessageId)) {
                return queryBuilder.query();
            }
            Where<AutoReplyMsgSendStatus, Long> where = queryBuilder.where();
            boolean addAnd = false;
            if (!TextUtils.isEmpty(currentUserId)) {
                where.eq("currentUserId", currentUserId);
                addAnd = true;
            }
            if (!TextUtils.isEmpty(conversationId)) {
                if (addAnd) {
                    where.and();
                }
                where.eq("conversation", conversationId);
                addAnd = true;
            }
            if (!TextUtils.isEmpty(parentMessageId)) {
                if (addAnd) {
                    where.and();
                }
                where.eq("parentMessageId", parentMessageId);
            }
            return where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<AutoReplyMsgSendStatus> queryAllAutoReplyMsgSendStatus() {
        try {
            QueryBuilder<AutoReplyMsgSendStatus, Long> queryBuilder = getAutoReplyMsgSendStatusDao().queryBuilder();
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads every red bag row for this user and conversation and deletes them through the DAO as a
     * collection. The return value is the count the DAO reports as deleted.
     */
    public int deleteRedBagJsonModelByCurrentUserId_RConvId(String currentUserId, RConvId conversationId) {
        return getRedBagJsonModelDao().delete(queryedBagJsonModelByFromUserId_RedBagId(currentUserId, conversationId));
    }

    /**
     * The conversation column is compared against conversationId.str(). A null conversationId
     * throws a NullPointerException, which the SQLException catch does not handle.
     */
    public List<RedBagJsonModel> queryedBagJsonModelByFromUserId_RedBagId(String currentUserId, RConvId conversationId) {
        try {
            QueryBuilder<RedBagJsonModel, Long> queryBuilder = getRedBagJsonModelDao().queryBuilder();
            Where<RedBagJsonModel, Long> where = queryBuilder.where();
            where.eq("currentUserId", currentUserId).and().eq("conversation", conversationId.str());
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up one red bag by sender and red bag id, scoped to the current user. It returns null
     * if there is no match or if an error is caught.
     */
    public RedBagJsonModel queryFirstRedBagJsonModelByFromUserId_RedBagId(String currentUserId, String fromUserId, String redBagId) {
        try {
            QueryBuilder<RedBagJsonModel, Long> queryBuilder = getRedBagJsonModelDao().queryBuilder();
            Where<RedBagJsonModel, Long> where = queryBuilder.where();
            where.eq("currentUserId", currentUserId).and().eq("fromUserId", fromUserId).and().eq("redBagId", redBagId);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same scoping as the red bag id lookup, but this one matches on the messageId column.
     */
    public RedBagJsonModel queryFirstRedBagJsonModelByFromUserId_MessageId(String currentUserId, String fromUserId, String conversation_messageId) {
        try {
            QueryBuilder<RedBagJsonModel, Long> queryBuilder = getRedBagJsonModelDao().queryBuilder();
            Where<RedBagJsonModel, Long> where = queryBuilder.where();
            where.eq("currentUserId", currentUserId).and().eq("fromUserId", fromUserId).and().eq("messageId",conversation_messageId);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Scopes by conversation instead of sender. The conversation is matched through its str()
     * value, as in queryedBagJsonModelByFromUserId_RedBagId.
     */
    public RedBagJsonModel queryFirstRedBagJsonModelByConversation_RedBagId(String currentUserId, RConvId conversationId, String redBagId) {
        try {
            QueryBuilder<RedBagJsonModel, Long> queryBuilder = getRedBagJsonModelDao().queryBuilder();
            Where<RedBagJsonModel, Long> where = queryBuilder.where();
            where.eq("currentUserId", currentUserId).and().eq("conversation", conversationId.str()).and().eq("redBagId", redBagId);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public RedBagJsonModel queryFirstRedBagJsonModelByConversation_MessageId(String currentUserId, RConvId conversationId, String conversation_messageId) {
        try {
            QueryBuilder<RedBagJsonModel, Long> queryBuilder = getRedBagJsonModelDao().queryBuilder();
            Where<RedBagJsonModel, Long> where = queryBuilder.where();
            where.eq("currentUserId", currentUserId).and().eq("conversation", conversationId.str()).and().eq("messageId",conversation_messageId);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A transfer is found by current user, sender and order number. Null means no match or a
     * caught SQLException.
     */
    public TransferJsonModel queryFirstTransferJsonModelByOrderNo(String currentUserId, String fromUserId, String orderNo) {
        try {
            QueryBuilder<TransferJsonModel, Long> queryBuilder = getTransferJsonModelDao().queryBuilder();
            Where<TransferJsonModel, Long> where = queryBuilder.where();
            where.eq("currentUserId", currentUserId).and().eq("fromUserId", fromUserId).and().eq("orderNo", orderNo);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as the order-number lookup, but it matches the messageId column.
     */
    public TransferJsonModel queryFirstTransferJsonModelByMessageId(String currentUserId, String fromUserId, String messageId) {
        try {
            QueryBuilder<TransferJsonModel, Long> queryBuilder = getTransferJsonModelDao().queryBuilder();
            Where<TransferJsonModel, Long> where = queryBuilder.where();
            where.eq("currentUserId", currentUserId).and().eq("fromUserId", fromUserId).and().eq("messageId", messageId);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Exchange rows use the same key triple as transfers: current user, sender and orderNo.
     */
    public BBExchangeModel queryFirstBBExchangeModel(String currentUserId, String fromUserId, String orderNo) {
        try {
            QueryBuilder<BBExchangeModel, Long> queryBuilder = getBBExchangeModelDao().queryBuilder();
            Where<BBExchangeModel, Long> where = queryBuilder.where();
            where.eq("currentUserId", currentUserId).and().eq("fromUserId", fromUserId).and().eq("orderNo", orderNo);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The orderNo argument is matched against the trade_no column for the current user.
     */
    public ConsensusJsonModel queryFirstConsensusJsonModelByTradeNo(String currentUserId, String orderNo) {
        try {
            QueryBuilder<ConsensusJsonModel, Long> queryBuilder = getConsensusJsonModelDao().queryBuilder();
            Where<ConsensusJsonModel, Long> where = queryBuilder.where();
            where.eq("currentUserId", currentUserId).and().eq("trade_no", orderNo);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Only the argument's trade_no is read, and the other fields of the argument are not saved.
     * Every row with that trade_no is loaded regardless of currentUserId. Each row is then marked
     * converted, with the rejected and canceled flags cleared, and written back one at a time
     * through createOrUpdateConsensusJsonModel.
     */
    public void updateConsensusJsonModelByTradeNo(ConsensusJsonModel consensusJsonModel) {
        List<ConsensusJsonModel> conModels;
        try {
            conModels = getConsensusJsonModelDao().queryBuilder().where().eq("trade_no", consensusJsonModel.trade_no).query();
            if (conModels != null && conModels.size() > 0) {
                for (ConsensusJsonModel consensus : conModels) {
                    consensus.hasBeenConverted = true;
                    consensus.hasBeenRejected = false;
                    consensus.hasBeenCanceled = false;
                    createOrUpdateConsensusJsonModel(consensus);
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same trade_no scan as the converted update, but leaves only hasBeenRejected set on
     * each matching row. If nothing matches, nothing is written.
     */
    public void updateConsensusRejectByTradeNo(ConsensusJsonModel consensusJsonModel) {
        List<ConsensusJsonModel> conModels;
        try {
            conModels = getConsensusJsonModelDao().queryBuilder().where().eq("trade_no", consensusJsonModel.trade_no).query();
            if (conModels != null && conModels.size() > 0) {
                for (ConsensusJsonModel consensus : conModels) {
                    consensus.hasBeenConverted = false;
                    consensus.hasBeenRejected = true;
                    consensus.hasBeenCanceled = false;
                    createOrUpdateConsensusJsonModel(consensus);
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the trade number directly rather than a model. Every row with that trade_no ends up
     * canceled, with the converted and rejected flags cleared, so at most one of the three flags
     * is true after any of these updates.
     */
    public void updateConsensusCanceledByTradeNo(String trade_no) {
        List<ConsensusJsonModel> conModels;
        try {
            conModels = getConsensusJsonModelDao().queryBuilder().where().eq("trade_no", trade_no).query();
            if (conModels != null && conModels.size() > 0) {
                for (ConsensusJsonModel consensus : conModels) {
                    consensus.hasBeenConverted = false;
                    consensus.hasBeenRejected = false;
                    consensus.hasBeenCanceled = true;
                    createOrUpdateConsensusJsonModel(consensus);
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
