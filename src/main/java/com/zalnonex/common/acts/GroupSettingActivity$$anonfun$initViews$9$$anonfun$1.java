/*
 * Reads the view_chg_mem_notify flag of a ConversationData and boxes it for apply. It serves as
 * the predicate in the member-notify switch binding.
 */
package com.zalnonex.common.acts;

import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GroupSettingActivity$$anonfun$initViews$9$$anonfun$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final  boolean isViewChgMemNotify(ConversationData v1)
    {
        return v1.view_chg_mem_notify();
    }

    @Override
    public final Object apply(Object v1)
    {
        return BoxesRunTime.boxToBoolean(isViewChgMemNotify((ConversationData)v1));
    }

    /**
     * The outer argument is not stored, because the predicate reads only its own argument.
     */
    public GroupSettingActivity$$anonfun$initViews$9$$anonfun$1(GroupSettingActivity$$anonfun$initViews$9 outer)
    {
    }
}
