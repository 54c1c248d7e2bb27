/*
 * Stateless updater that empties the ArrayList of UserInfo it is applied to.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.UserInfo

object ClearUserListAction : SupplierMutableLiveData.Updater<ArrayList<UserInfo>> {
    override fun update(list: ArrayList<UserInfo>) = list.clear()
}
