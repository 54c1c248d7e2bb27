/*
 * Filter used in the AddFavorite enabled check: it accepts an asset only if its upload status is
 * UploadDone and its MIME type equals the GIF image type.
 */
package com.cydelor.zclient.messages;

import com.cydelor.model.AssetData;
import com.cydelor.model.AssetStatus;
import com.cydelor.model.Mime;
import com.cydelor.model.Mime$Image$;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class MessageBottomSheetDialog$MessageAction$AddFavorite$$anonfun$enabled$6 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    @Override // scala.Function1
    public final Object apply(Object x$2) {
        return BoxesRunTime.boxToBoolean(isGifUploaded((AssetData) x$2));
    }

    public MessageBottomSheetDialog$MessageAction$AddFavorite$$anonfun$enabled$6() {
    }

    public final boolean isGifUploaded(AssetData asset) {
        AssetStatus status = asset.status();
        AssetStatus._UploadDone$ uploadDone = AssetStatus._UploadDone$.MODULE$;
        // Both comparisons handle null: a null status or mime matches only when the expected
        // constant is also null. Example: an uploaded asset of another image type passes this
        // check but fails the next one, so the method returns false.
        if (status == null ? uploadDone == null : status.equals(uploadDone)) {
            Mime mime = asset.mime();
            Mime Gif = Mime$Image$.MODULE$.Gif();
            if (mime == null ? Gif == null : mime.equals(Gif)) {
                return true;
            }
        }
        return false;
    }
}
