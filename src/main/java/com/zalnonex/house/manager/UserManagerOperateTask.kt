package com.zalnonex.house.manager

import com.zalnonex.house.socket.ProtooException
import com.zalnonex.house.utils.JsonUtils
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

/**
 * Asks the server to make another user a manager (upgradeAdmin) or to take the role back
 * (degradeAdmin), picked by isUpgrade. The user then confirms through the "upgradeAdmin" notice.
 */
internal class UserManagerOperateTask(
    val client: SecretHouseClient,
    val isUpgrade: Boolean,
    val peerId: String?
) : Runnable {
    override fun run() {
        // No protoo or room connection: the change is logged and never sent.
        if (client.protoo == null || !client.isJoinSucValue) {
            LogUtils.e(SecretHouseClient.TAG, "houseUserManagerOperate() | getProtoo is empty:" + (client.protoo == null) + ",hashCode:" + client.hashCode())
            return
        }
        val reqName = if (isUpgrade) "upgradeAdmin" else "degradeAdmin"
        client.protoo?.let {
            client.disposables.add(
                it.request(reqName) { json -> JsonUtils.instance.putJsonSafely(json, "user_id", peerId) }
                    .subscribe({ result: String ->
                        LogUtils.d(SecretHouseClient.TAG, "houseUserManagerOperate onNext: $result, isUpgrade: $isUpgrade,peerId: $peerId")
                    }) { t: Throwable ->
                        if (t is ProtooException) {
                            client.store_.addErrorNotify(reqName, "houseUserManagerOperate failed, peerId: $peerId", t.error, t.errorReason)
                        } else {
                            client.store_.addThrowableNotify(reqName, "houseUserManagerOperate failed, peerId: $peerId", t)
                        }
                    }
            )
        }
    }
}
