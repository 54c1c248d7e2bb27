package com.cydelor.zclient.pages.extendedcursor.voicefilter;

/** What the voice panel hands on with a finished recording: its levels. */
public class VoiceFilterModel {
    private final VoiceFilterData data;

    public VoiceFilterModel(VoiceFilterData data) {
        this.data = data;
    }

    public VoiceFilterData getData() {
        return data;
    }
}
