/*
 * Final AddFavorite check. It reads the whole cached file into memory and hashes the bytes with
 * Md5Utils.md5HexOfBytes. It then asks EmojiUtils whether that hash is already a favorite of the
 * current user, and returns true only when it is not.
 */
package com.cydelor.zclient.messages;

import com.zalnonex.common.utils.Md5Utils;
import com.cydelor.cache.CacheEntry;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.emoji.utils.EmojiUtils;
import com.cydelor.zclient.utils.UserUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class MessageBottomSheetDialog$MessageAction$AddFavorite$$anonfun$enabled$8 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    @Override // scala.Function1
    public final Object apply(Object x$4) {
        return BoxesRunTime.boxToBoolean(isNotFavorite((CacheEntry) x$4));
    }

    public MessageBottomSheetDialog$MessageAction$AddFavorite$$anonfun$enabled$8() {
    }

    public final boolean isNotFavorite(CacheEntry cache) {
        try {
            InputStream in = cache.inputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each read takes at most 8192 bytes and the loop stops when read returns -1; for
            // example, a 20000-byte file needs at least three reads.
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            byte[] data = out.toByteArray();
            in.close();
            return !EmojiUtils.INSTANCE.isFavorite(UserUtils.getUserId(ZApplication.getInstance()), false, Md5Utils.md5HexOfBytes(data));
        } catch (Throwable e) {
            // Any exception, checked ones included, is rethrown unchanged, so the Function1
            // signature does not have to declare it.
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
