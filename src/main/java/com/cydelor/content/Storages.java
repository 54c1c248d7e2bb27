package com.cydelor.content;

/** One account's storages as the screens reach them: its database and the users it knows. */
public final class Storages {
    private final ContentDatabase db;
    private final UserStorage users;

    public Storages(ContentDatabase db, UserStorage users) {
        this.db = db;
        this.users = users;
    }

    public ContentDatabase db() {
        return db;
    }

    public UserStorage users() {
        return users;
    }
}
