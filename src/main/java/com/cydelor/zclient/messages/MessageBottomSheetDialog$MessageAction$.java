/*
 * Defines the actions a message's bottom sheet can offer, each a single shared instance of a
 * MessageBottomSheetDialog.MessageAction subclass that holds only its title string resource. An
 * action's enabled method returns a signal of a boxed boolean for a given message. Some actions
 * answer with a constant drawn from the message's part or content type. Others read the
 * conversation from conversationStorage, test it, and then hand the result to a companion function
 * through flatMap. perform is called by the dialog after it has dismissed itself, and it takes the
 * message, service context and action context from that dialog. Several actions start storage
 * writes or sends without waiting for them to finish.
 */
package com.cydelor.zclient.messages;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.cydelor.content.ConvMessagesIndex;
import com.cydelor.content.MessagesStorage;
import com.cydelor.model.ConversationData;
import com.cydelor.model.ConversationData$ConversationType$;
import com.cydelor.model.ForbidData;
import com.cydelor.model.ForbidData$Action$1;
import com.cydelor.model.ForbidData$Types$1;
import com.cydelor.model.MessageData;
import com.cydelor.model.MessageId$;
import com.cydelor.model.RemoteInstant$;
import com.cydelor.model.UserId;
import com.cydelor.model.nano.Messages;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.zclient.R;
import com.cydelor.zclient.participants.ParticipantsAdapter;
import com.zalnonex.common.acts.GroupShareSelectUserActivity;
import com.zalnonex.common.adapter.ParticipantsLikesAdapter;
import com.zalnonex.common.fragment.SelectUserShareGroupFragment;
import com.zalnonex.common.utils.JsonUtils2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

/** The message actions' case objects. */
public final class MessageBottomSheetDialog$MessageAction$ {

    /**
     * Only a holder for the nested action classes; no instance of it is made.
     */
    private MessageBottomSheetDialog$MessageAction$() {
    }

    /** Sends a text message on to the friends the user picks, as a group's link is shared. */
    public static final class _MessageAction$ForwardFriends$ extends MessageBottomSheetDialog.MessageAction {
        /**
         * Every action keeps its state in the dialog passed to perform, so this one shared
         * instance can serve any message and any sheet.
         */
        public static final _MessageAction$ForwardFriends$ INSTANCE = new _MessageAction$ForwardFriends$();

        private _MessageAction$ForwardFriends$() {
            // The title resource is what the sheet shows as this action's row text.
            super(R.string.message_bottom_menu_action_forward);
        }

        @Override
        public Signal<Object> enabled(MessageData msg, ServiceContext zms, MessageBottomSheetDialog.Params p, Context actionContext) {
            // Constant for the message: it is offered only when the content type equals the TEXT
            // constant, and a message with no content type is compared using the default that the
            // anonymous class supplies.
            return Signal$.MODULE$.const_(BoxesRunTime.boxToBoolean(JsonUtils2.TextUtils2.TEXT.equals(msg.contentType().getOrElse(new MessageBottomSheetDialog$MessageAction$ForwardFriends$$anonfun$enabled$1()))));
        }

        @Override
        public void perform(MessageBottomSheetDialog dialog) {
            // Opens the user-picking screen from the action context rather than the sheet's themed
            // one, handing over the whole JSON content string under FORWARD_JSON; choosing
            // recipients and sending are left to that screen.
            dialog.actionContext().startActivity(new Intent(dialog.actionContext(), GroupShareSelectUserActivity.class)
                    .putExtra(SelectUserShareGroupFragment.FORWARD_JSON, dialog.msg.contentString()));
        }
    }

    /** Lists the group's members who liked the message. */
    public static final class _MessageAction$Details$ extends MessageBottomSheetDialog.MessageAction {
        public static final _MessageAction$Details$ INSTANCE = new _MessageAction$Details$();

        private _MessageAction$Details$() {
            super(R.string.message_bottom_menu_action_details);
        }

        @Override
        public Signal<Object> enabled(MessageData msg, ServiceContext zms, MessageBottomSheetDialog.Params p, Context actionContext) {
            // A missing conversation or a non-group one yields false here; the flatMap function
            // then receives that boxed boolean together with msg, zms and p, and its signal is the
            // final answer.
            return Signal$.MODULE$.future(zms.conversationStorage().get(msg.convId())).map(new AbstractFunction1<scala.Option<ConversationData>, Object>() {
                @Override
                public Object apply(scala.Option<ConversationData> conv) {
                    return BoxesRunTime.boxToBoolean(conv.isDefined() && ConversationData$ConversationType$.MODULE$.isGroupConv(conv.get().convType()));
                }
            }).flatMap(new MessageBottomSheetDialog$MessageAction$Details$$anonfun$enabled$4(msg, zms, p));
        }

        @Override
        public void perform(MessageBottomSheetDialog dialog) {
            ServiceContext zms = dialog.zms();
            // Takes the controller's current conversation as it is right now rather than
            // msg.convId(); if none is loaded yet, nothing is shown.
            scala.Option<ConversationData> conv = dialog.convController().currentConv().currentValue("Details");
            if (conv.isEmpty()) {
                return;
            }
            ParticipantsAdapter adapter = new ParticipantsAdapter(zms.usersStorage(), zms.membersStorage(), zms.getSelfUserId());
            // The list type is set before the data so the adapter shows read-and-likes rows.
            adapter.listType = ParticipantsAdapter._ReadAndLikes$.MODULE$;
            // The likes signal is turned into a set, so repeated user ids collapse: likes [a, b,
            // a] become {a, b}.
            adapter.setReadAndLikes(zms.reactionsStorage().likes(dialog.msg.id()).map(new AbstractFunction1<scala.collection.IndexedSeq<UserId>, scala.collection.immutable.Set<UserId>>() {
                @Override
                public scala.collection.immutable.Set<UserId> apply(scala.collection.IndexedSeq<UserId> likes) {
                    return likes.toSet();
                }
            }));
            // The conversation is given last, after the list type and the likes signal are in
            // place.
            adapter.setConversation(conv.get());
            RecyclerView list = new RecyclerView(dialog.actionContext());
            list.setLayoutManager(new LinearLayoutManager(dialog.actionContext()));
            // The participants adapter is wrapped, and the wrapper is what the RecyclerView
            // actually shows.
            list.setAdapter(new ParticipantsLikesAdapter(adapter));
            // The list is shown in a plain alert dialog; the confirm button has a null listener,
            // so it only closes the dialog.
            new AlertDialog.Builder(dialog.actionContext()).setView(list).setPositiveButton(R.string.confirm, null).show();
        }
    }

    /** The self user likes the message: its members are told with a reaction. */
    public static final class _MessageAction$Like$ extends MessageBottomSheetDialog.MessageAction {
        public static final _MessageAction$Like$ INSTANCE = new _MessageAction$Like$();

        private _MessageAction$Like$() {
            super(R.string.message_bottom_menu_action_like);
        }

        @Override
        public Signal<Object> enabled(MessageData msg, ServiceContext zms, MessageBottomSheetDialog.Params p, Context actionContext) {
            // memberSignal is true only while the conversation is stored and active; the flatMap
            // function, given msg and zms, decides the final value.
            return ConversationHelper.INSTANCE.memberSignal(msg.convId(), zms).flatMap(new MessageBottomSheetDialog$MessageAction$Like$$anonfun$enabled$2(msg, zms));
        }

        @Override
        public void perform(MessageBottomSheetDialog dialog) {
            // Asks the messages service to mark the message liked; the call's result is not
            // awaited, so the sheet is already gone when it completes.
            dialog.zms().getMessagesService().setLiked(dialog.msg, true);
        }
    }

    /** The self user takes their like of the message back. */
    public static final class _MessageAction$Unlike$ extends MessageBottomSheetDialog.MessageAction {
        public static final _MessageAction$Unlike$ INSTANCE = new _MessageAction$Unlike$();

        private _MessageAction$Unlike$() {
            super(R.string.message_bottom_menu_action_unlike);
        }

        @Override
        public Signal<Object> enabled(MessageData msg, ServiceContext zms, MessageBottomSheetDialog.Params p, Context actionContext) {
            // Offered on the same membership condition as Like, with its own flatMap function
            // making the final choice.
            return ConversationHelper.INSTANCE.memberSignal(msg.convId(), zms).flatMap(new MessageBottomSheetDialog$MessageAction$Unlike$$anonfun$enabled$3(msg, zms));
        }

        @Override
        public void perform(MessageBottomSheetDialog dialog) {
            // Same service call as Like, with false to remove the self user's like.
            dialog.zms().getMessagesService().setLiked(dialog.msg, false);
        }
    }

    /** Puts the message's text on the clipboard. */
    public static final class _MessageAction$Copy$ extends MessageBottomSheetDialog.MessageAction {
        public static final _MessageAction$Copy$ INSTANCE = new _MessageAction$Copy$();

        private _MessageAction$Copy$() {
            super(R.string.message_bottom_menu_action_copy);
        }

        @Override
        public Signal<Object> enabled(MessageData msg, ServiceContext zms, MessageBottomSheetDialog.Params p, Context actionContext) {
            // Constant for the message: offered only when its part's kind is TEXT, the same test
            // Edit uses.
            return Signal$.MODULE$.const_(BoxesRunTime.boxToBoolean(MessageView.partOf(msg).kind() == MsgPart.Kind.TEXT));
        }

        @Override
        public void perform(MessageBottomSheetDialog dialog) {
            Context context = dialog.actionContext();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies what the row shows, not the stored JSON: msgData.text when present, otherwise
            // the whole content string.
            clipboard.setPrimaryClip(ClipData.newPlainText("message", MessageView.textOf(dialog.msg.contentString())));
            // The toast is shown right after setPrimaryClip returns.
            Toast.makeText(context, R.string.copy_success, Toast.LENGTH_SHORT).show();
        }
    }

    /** Rewrites the text of a text message with what the user types. */
    public static final class _MessageAction$Edit$ extends MessageBottomSheetDialog.MessageAction {
        public static final _MessageAction$Edit$ INSTANCE = new _MessageAction$Edit$();

        private _MessageAction$Edit$() {
            super(R.string.message_bottom_menu_action_edit);
        }

        @Override
        public Signal<Object> enabled(MessageData msg, ServiceContext zms, MessageBottomSheetDialog.Params p, Context actionContext) {
            // Only text messages can be edited; the condition never changes while the sheet is
            // open.
            return Signal$.MODULE$.const_(BoxesRunTime.boxToBoolean(MessageView.partOf(msg).kind() == MsgPart.Kind.TEXT));
        }

        @Override
        public void perform(final MessageBottomSheetDialog dialog) {
            final MessageData msg = dialog.msg;
            final EditText input = new EditText(dialog.actionContext());
            // The field starts with the text the row currently shows, so confirming without any
            // change keeps that same text.
            input.setText(MessageView.textOf(msg.contentString()));
            new AlertDialog.Builder(dialog.actionContext())
                    .setView(input)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // Runs only on confirm and reads the field at click time; withText
                            // keeps every other field of the stored JSON.
                            final String json = withText(msg.contentString(), input.getText().toString());
                            // The update function rebuilds the stored message as a text JSON
                            // message that keeps m's id, conversation, sender, time and state; its
                            // content is the json captured at click time, so m's old content is
                            // ignored.
                            new MessagesController(dialog.convController()).updateMessageContent(msg.convId(), msg.id(), new AbstractFunction1<MessageData, MessageData>() {
                                @Override
                                public MessageData apply(MessageData m) {
                                    return MessagesStorage.textJsonMessage(m.id(), m.convId(), m.userId(), json, m.time(), m.state(), scala.collection.Seq$.MODULE$.empty());
                                }
                            });
                        }
                    }).show();
        }

        /** The message's JSON with msgData.text set to text. */
        static String withText(String json, String text) {
            // Example: given {"msgData":{"text":"hi","x":1}} and the text yo, the result is
            // {"msgData":{"text":"yo","x":1}}.
            try {
                JSONObject content = new JSONObject(json);
                // optJSONObject yields null both when msgData is absent and when it is not an
                // object; in either case a fresh object replaces it.
                JSONObject data = content.optJSONObject("msgData");
                if (data == null) {
                    data = new JSONObject();
                    content.put("msgData", data);
                }
                data.put("text", text);
                return content.toString();
            } catch (JSONException e) {
                // Content that does not parse as JSON is replaced by the bare typed text, not by a
                // JSON object.
                return text;
            }
        }
    }

    /** Deletes the message from the conversation's list and the storage. */
    public static final class _MessageAction$Delete$ extends MessageBottomSheetDialog.MessageAction {
        public static final _MessageAction$Delete$ INSTANCE = new _MessageAction$Delete$();

        private _MessageAction$Delete$() {
            super(R.string.message_bottom_menu_action_delete);
        }

        @Override
        public Signal<Object> enabled(MessageData msg, ServiceContext zms, MessageBottomSheetDialog.Params p, Context actionContext) {
            // Constant true: every message offers Delete.
            return Signal$.MODULE$.const_(BoxesRunTime.boxToBoolean(true));
        }

        @Override
        public void perform(MessageBottomSheetDialog dialog) {
            final MessageData msg = dialog.msg;
            final MessagesStorage storage = dialog.zms().messagesStorage();
            // The index is fetched and the delete is chained onto it with flatMap, both on the
            // storage's execution context, so the callback below runs only after the delete has
            // finished.
            storage.getIndex(msg.convId()).flatMap(new AbstractFunction1<ConvMessagesIndex, Future<scala.runtime.BoxedUnit>>() {
                @Override
                public Future<scala.runtime.BoxedUnit> apply(ConvMessagesIndex index) {
                    return index.delete(msg);
                }
            }, storage.executionContext()).foreach(new AbstractFunction1<scala.runtime.BoxedUnit, Object>() {
                @Override
                public Object apply(scala.runtime.BoxedUnit done) {
                    // As the storage's own delete chains do: the conversation's last message is loaded again.
                    storage.changedConvs().$bang((scala.collection.immutable.Set<com.cydelor.model.ConvId>) scala.Predef$.MODULE$.Set().apply(
                            scala.Predef$.MODULE$.wrapRefArray(new Object[]{msg.convId()})));
                    // foreach discards this value; it is returned only to satisfy the function
                    // type.
                    return done;
                }
            }, storage.executionContext());
        }
    }

    /**
     * A group's creator or manager hides a member's message from the group: the forbid goes to the
     * members as a message and is kept here, so the message leaves the list.
     */
    public static final class _MessageAction$HideForbid$ extends MessageBottomSheetDialog.MessageAction {
        public static final _MessageAction$HideForbid$ INSTANCE = new _MessageAction$HideForbid$();

        private _MessageAction$HideForbid$() {
            super(R.string.message_bottom_menu_action_hide_forbid);
        }

        @Override
        public Signal<Object> enabled(MessageData msg, final ServiceContext zms, MessageBottomSheetDialog.Params p, Context actionContext) {
            // True only for a stored group conversation where the self user is its creator or
            // listed among its managers. Example: with self u1, creator u2 and managers [u1], the
            // result is true before flatMap.
            return Signal$.MODULE$.future(zms.conversationStorage().get(msg.convId())).map(new AbstractFunction1<scala.Option<ConversationData>, Object>() {
                @Override
                public Object apply(scala.Option<ConversationData> conv) {
                    UserId self = zms.getSelfUserId();
                    return BoxesRunTime.boxToBoolean(conv.isDefined() && ConversationData$ConversationType$.MODULE$.isGroupConv(conv.get().convType())
                            && (self.equals(conv.get().creator()) || conv.get().manager().contains(self)));
                }
            }).flatMap(new MessageBottomSheetDialog$MessageAction$HideForbid$$anonfun$enabled$5(msg, zms));
        }

        @Override
        public void perform(MessageBottomSheetDialog dialog) {
            MessageData msg = dialog.msg;
            ServiceContext zms = dialog.zms();
            UserId self = zms.getSelfUserId();
            // Uses only the self user as already cached in usersStorage; if it is not cached, the
            // name is empty and the forbid below carries "".
            scala.Option<String> name = zms.usersStorage().getNow(self).isDefined()
                    ? scala.Option$.MODULE$.apply(zms.usersStorage().getNow(self).get().name().str()) : scala.Option$.MODULE$.<String>empty();
            // The forbid record is written locally, stamped with the current time, before anything
            // is posted; neither the write nor the send is awaited.
            zms.forbidStorage().update(new ForbidData(msg.id(), self, name, RemoteInstant$.MODULE$.Now(),
                    ForbidData$Types$1._Types$Forbid$.MODULE$, ForbidData$Action$1._Action$Forbid$.MODULE$));
            Messages.Forbid forbid = new Messages.Forbid();
            // The forbid names the hidden message by its id string.
            forbid.messageId = msg.id().str();
            forbid.optName = name.isDefined() ? name.get() : "";
            // A forbid with an emoji hides the message; one without lifts that.
            forbid.emoji = String.valueOf(ForbidData$Types$1._Types$Forbid$.MODULE$.code());
            Messages.GenericMessage generic = new Messages.GenericMessage();
            // The carrier message gets a new id of its own, separate from the id of the message it
            // hides.
            generic.messageId = MessageId$.MODULE$.apply().str();
            generic.setForbid(forbid);
            // An empty recipient option is passed, so the carrier message goes to the conversation
            // as a whole.
            zms.otrSync().postOtrMessage(msg.convId(), generic, scala.Option$.MODULE$.<scala.collection.immutable.Set<UserId>>empty(), 0);
        }
    }
}
