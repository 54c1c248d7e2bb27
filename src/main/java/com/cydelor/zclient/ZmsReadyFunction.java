/*
 * Runs when a service context becomes ready for the main activity. It logs the context and
 * subscribes to user notice changes, so that the notice controller refreshes on the UI thread. It
 * then performs a one-time migration of group data saved per user. The saved string is split into
 * conversation ids and passed to the notice controller, then blanked so that a later call finds
 * nothing to migrate. Both the subscription and the migration use the activity's context and the
 * current user.
 */
package com.cydelor.zclient;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import android.text.TextUtils;

import com.cydelor.model.ConvId;
import com.cydelor.model.Uid;
import com.cydelor.model.UserNoticeData;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.EventStream;
import com.cydelor.utils.events.EventStream$;
import com.cydelor.zclient.utils.UserUtils;

import scala.Array$;
import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.immutable.Nil$;
import scala.collection.immutable.StringOps;
import scala.reflect.ClassTag$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ZmsReadyFunction extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final MainActivity activity;

   public ZmsReadyFunction(MainActivity activity) {
      super();
      if (activity == null) {
         throw null;
      } else {
         this.activity = activity;
      }
   }

   public MainActivity getActivity() {
      return this.activity;
   }

   @Override
   public Object apply(Object v1) {
      // Bridges the generic Function1 call to the typed overload below; an argument that is not a
      // ServiceContext fails with ClassCastException.
      return this.apply((ServiceContext)v1);
   }

   /**
    * Subscribes to user notice changes, then migrates any saved group data for the current user.
    * Returns Unit.
    */
   public final Object apply(final ServiceContext serviceContext) {
      LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"zms55:", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(serviceContext, LogValueFormatter.INSTANCE.objectFormat())})), this.activity.logTag());
      // Any added, updated or deleted user notice triggers a refresh on the UI thread
      EventStream$.MODULE$.union((Seq) Predef$.MODULE$.wrapRefArray((Object[])(new EventStream[]{serviceContext.getUserNotices().onAdded().map(new AbstractFunction1() {
         // Each stream is mapped to a constant true, so the three streams of different types share
         // one element type and can be unioned.
         public final boolean acceptAll(Seq<UserNoticeData> notices) {
            return true;
         }

         @Override
         public Object apply(Object notices) {
            return BoxesRunTime.boxToBoolean(this.acceptAll((Seq)notices));
         }
      }), serviceContext.getUserNotices().onUpdated().map(new AbstractFunction1() {
         public final boolean acceptAll(Seq<Tuple2<UserNoticeData, UserNoticeData>> value) {
            return true;
         }

         @Override
         public Object apply(Object value) {
            return BoxesRunTime.boxToBoolean(this.acceptAll((Seq)value));
         }
      }), serviceContext.getUserNotices().onDeleted().map(new AbstractFunction1() {
         public final boolean acceptAll(Seq<Uid> ids) {
            return true;
         }

         @Override
         public Object apply(Object ids) {
            return BoxesRunTime.boxToBoolean(this.acceptAll((Seq)ids));
         }
      })}))).onUi(new AbstractFunction1() {
         // The boolean carries no information: every event, whatever its source, leads to a full
         // refreshNotices.
         public final void onNoticesChanged(boolean ready) {
            LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"userNoticeStorage data onChanged++++++++++++"}))), (Seq) Nil$.MODULE$), activity.logTag());
            activity.noticeController().refreshNotices();
         }

         @Override
         public Object apply(Object value) {
            this.onNoticesChanged(BoxesRunTime.unboxToBoolean(value));
            return BoxedUnit.UNIT;
         }
      }, this.activity.activityContext());
      // The saved group data is keyed by the current user's id, so each user migrates only their
      // own list; an absent entry reads as the empty default.
      String groupData = UserUtils.getString(this.activity.activityContext(), "SpUtils..SP_NAME_FOREVER_SAVED", this.activity.currentUserId().str(), "");
      LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"+++++++++++++++++GroupData:", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(groupData, LogValueFormatter.INSTANCE.objectFormat())})), this.activity.logTag());
      Object result;
      // With no saved data there is nothing to migrate, and the method returns Unit without
      // touching storage.
      if (TextUtils.isEmpty(groupData)) {
         result = BoxedUnit.UNIT;
      } else {
         // Saved group data is a '|'-separated list of conversation ids; migrate it, then clear it
         LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"+++++++++++++++++migrateGroupData"}))), (Seq) Nil$.MODULE$), this.activity.logTag());
         // split on '|' treats the bar literally. For example, a|b becomes two ConvIds, a and b,
         // in that order, and a trailing bar adds no extra id.
         this.activity.noticeController().migrateGroupData((ConvId[])Predef$.MODULE$.refArrayOps((Object[])new StringOps(Predef$.MODULE$.augmentString(groupData)).split('|')).map(new AbstractFunction1() {
            public final ConvId toConvId(String s) {
               return new ConvId(s);
            }

            @Override
            public Object apply(Object v1) {
               return this.toConvId((String)v1);
            }
         }, Array$.MODULE$.canBuildFrom(ClassTag$.MODULE$.apply(ConvId.class))));
         // Blanking the entry after the migration call makes a later ready event take the empty
         // branch instead of migrating the same ids again.
         UserUtils.putString(this.activity.activityContext(), "SpUtils..SP_NAME_FOREVER_SAVED", this.activity.currentUserId().str(), "");
         result = BoxedUnit.UNIT;
      }
      return result;
   }
}
