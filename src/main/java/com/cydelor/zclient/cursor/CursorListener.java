package com.cydelor.zclient.cursor;

import com.cydelor.model.MessageData;

/** Told by the cursor when a message it submitted was sent. */
public interface CursorListener {
    void onMessageSent(MessageData msg);
}
