/*
 * Final RemoveFavorite check. It reads the whole cached file into memory and hashes the bytes with
 * Md5Utils.md5HexOfBytes. It then asks EmojiUtils whether that hash is a favorite of the current
 * user. The result is the exact opposite of the AddFavorite check for the same bytes, so at most
 * one of the two actions is enabled.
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

public final class MessageBottomSheetDialog$MessageAction$RemoveFavorite$$anonfun$enabled$12 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public final boolean isFavorite(CacheEntry cache) {
        try {
            InputStream in = cache.inputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // Each read takes at most 8192 bytes and the loop stops when read returns -1; for
            // example, a 10000-byte file needs at least two reads.
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            byte[] data = buf.toByteArray();
            in.close();
            return EmojiUtils.INSTANCE.isFavorite(UserUtils.getUserId(ZApplication.getInstance()), false, Md5Utils.md5HexOfBytes(data));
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

    @Override // scala.Function1
    public final Object apply(Object obj) {
        return BoxesRunTime.boxToBoolean(isFavorite((CacheEntry) obj));
    }

    public MessageBottomSheetDialog$MessageAction$RemoveFavorite$$anonfun$enabled$12() {
    }
}
