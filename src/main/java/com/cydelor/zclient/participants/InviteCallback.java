/*
 * HTTP callback for the member_join_confirm request sent by
 * GroupParticipantInviteActivity$$anonfun$onClick$2. Every outcome is logged under the
 * ParticipantsFragment tag, using the activity's logTag. A failure then shows its message and a
 * single-object success closes the activity. Both of these are posted with runOnUiThread, so the
 * view work runs on the UI thread.
 */
package com.cydelor.zclient.participants;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.HttpResponseBaseModel;
import com.cydelor.zclient.participants.fragments.ParticipantsFragment$;

import java.util.List;

import scala.Predef$;
import scala.StringContext;
import scala.runtime.BoxesRunTime;

//加入群回调
public final class InviteCallback extends HttpCallback<HttpResponseBaseModel> {
    /**
     * ShowErrorRunnable and FinishActivityRunnable reach the activity through this field, via
     * getOuterFunction.
     */
    private final GroupParticipantInviteActivity$$anonfun$onClick$2 outerFunction;

    public InviteCallback(GroupParticipantInviteActivity$$anonfun$onClick$2 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.outerFunction = $outer;
    }

    public GroupParticipantInviteActivity$$anonfun$onClick$2 getOuterFunction() {
        return this.outerFunction;
    }

    @Override
    public void onFailure(int code, String msg) {
        // The four literal parts interleave three arguments: tag, then " code-" and the code, then
        // " err->" and the message. For example, tag T, code 403 and message m are laid out as T
        // code-403 err->m.
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " code-", " err->", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(ParticipantsFragment$.MODULE$.tag(), LogValueFormatter.INSTANCE.stringFormat()), LogUtils.INSTANCE.argument(BoxesRunTime.boxToInteger(code), LogValueFormatter.INSTANCE.intFormat()), LogUtils.INSTANCE.argument(msg, LogValueFormatter.INSTANCE.stringFormat())})), this.outerFunction.getActivity().logTag());
        this.outerFunction.getActivity().runOnUiThread(new ShowErrorRunnable(this, msg));
    }

    @Override
    public void onSuccess(HttpResponseBaseModel t, String orgJson) {
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " orgJson-", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(ParticipantsFragment$.MODULE$.tag(), LogValueFormatter.INSTANCE.stringFormat()), LogUtils.INSTANCE.argument(orgJson, LogValueFormatter.INSTANCE.stringFormat())})), this.outerFunction.getActivity().logTag());
        // Only this single-object success closes the activity.
        this.outerFunction.getActivity().runOnUiThread(new FinishActivityRunnable(this));
    }

    @Override
    public void onSuccessList(List<HttpResponseBaseModel> t, String orgJson) {
        // A list response is only logged. The activity is neither closed nor shown an error.
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " orgJson-", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(ParticipantsFragment$.MODULE$.tag(), LogValueFormatter.INSTANCE.stringFormat()), LogUtils.INSTANCE.argument(orgJson, LogValueFormatter.INSTANCE.stringFormat())})), this.outerFunction.getActivity().logTag());
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }
}
