package com.cydelor.zclient.participants;

/** The kinds of row the participants list shows besides the participants themselves. */
public final class ParticipantViewTypes {
    public static final ParticipantViewTypes INSTANCE = new ParticipantViewTypes();

    private ParticipantViewTypes() {
    }

    public int participantType() {
        return 0;
    }

    public int headerType() {
        return 1;
    }

    public int creatorOptionsType() {
        return 2;
    }

    public int memberOptionsType() {
        return 3;
    }

    public int showAllType() {
        return 4;
    }
}
