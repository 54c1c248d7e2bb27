package com.cydelor.zclient.participants.fragments;

/** The participants screen's companion: its tag, under which its requests are logged. */
public final class ParticipantsFragment$ {
    public static final ParticipantsFragment$ MODULE$ = new ParticipantsFragment$();

    private ParticipantsFragment$() {
    }

    public String tag() {
        return "ParticipantsFragment";
    }
}
