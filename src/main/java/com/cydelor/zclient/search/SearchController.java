package com.cydelor.zclient.search;

import com.cydelor.model.UserData;
import com.cydelor.service.SearchResults;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;

import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

/**
 * Searches the signed-in account's users by name. Each change of {@link #filter} searches the
 * account's user storage again; the lists of users found come out as states.
 */
public class SearchController {
    private final Signal<ServiceContext> zms;
    public final SourceSignal<String> filter = Signal$.MODULE$.apply("");

    public SearchController(Signal<ServiceContext> zms) {
        this.zms = zms;
    }

    /** The users whose name holds the filter text (any case); every user while it is empty. */
    public Signal<Seq<UserData>> users() {
        return zms.flatMap(new AbstractFunction1<ServiceContext, Signal<Seq<UserData>>>() {
            @Override
            public Signal<Seq<UserData>> apply(final ServiceContext zms) {
                return filter.flatMap(new AbstractFunction1<String, Signal<Seq<UserData>>>() {
                    @Override
                    public Signal<Seq<UserData>> apply(String text) {
                        final String query = text == null ? "" : text.trim().toLowerCase();
                        return Signal$.MODULE$.future(zms.usersStorage().list()).map(new AbstractFunction1<Seq<UserData>, Seq<UserData>>() {
                            @Override
                            public Seq<UserData> apply(Seq<UserData> all) {
                                return (Seq<UserData>) all.filter(new AbstractFunction1<UserData, Object>() {
                                    @Override
                                    public Object apply(UserData user) {
                                        return BoxesRunTime.boxToBoolean(!user.id().equals(zms.getSelfUserId())
                                                && user.name() != null && user.name().str() != null
                                                && user.name().str().toLowerCase().contains(query));
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /** The search as a user list: Users with the results, or NoUsers when nothing matches. */
    public Signal<SearchUserListState> searchUserOrServices() {
        return users().map(new AbstractFunction1<Seq<UserData>, SearchUserListState>() {
            @Override
            public SearchUserListState apply(Seq<UserData> found) {
                return found.isEmpty() ? SearchController$SearchUserListState$.NoUsers
                        : new SearchController$SearchUserListState$.Users(new SearchResults(found));
            }
        });
    }

    /** What a search shows. */
    public interface SearchState {
    }

    /** A search's state as a list of users found. */
    public interface SearchUserListState extends SearchState {
    }

    /** A search's state as a list of users to add. */
    public interface AddUserListState extends SearchState {
    }
}
