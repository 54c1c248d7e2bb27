/*
 * Sets a conversation's picture through chained futures. postAsset uploads the bytes, sends the
 * returned key as two asset records to the conversation on the backend, and then storePicture
 * writes those records into the locally stored conversation. Each step runs only if the one before
 * it succeeded, and an ErrorResponse from either backend call ends the chain as the result.
 * picture builds the records and toJson serializes them, and the public withPicture rebuilds the
 * same records from that JSON form. Results are typed as Product because the chain can end in an
 * ErrorResponse or in an Option.
 */
package com.cydelor.service.assets;

import android.util.Base64;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.content.ConversationStorage;
import com.cydelor.model.AssetData;
import com.cydelor.model.AssetStatus;
import com.cydelor.model.ConversationData;
import com.cydelor.model.Mime;
import com.cydelor.model.RAssetId;
import com.cydelor.model.RConvId;
import com.cydelor.sync.client.ChatHttp;
import com.cydelor.threading.Threading;

import org.json.JSONException;
import org.json.JSONObject;

import scala.Option;
import scala.Option$;
import scala.Product;
import scala.Some;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.util.Either;

import java.util.Arrays;

/**
 * A conversation's picture: the picture is uploaded to the backend's image host
 * ({@code POST /assets/images} with its bytes as base64 and its type; the answer is its key), and
 * the stored conversation then has it as its picture (its preview and complete asset).
 */
public final class AssetService {
    /** A picture to upload: its bytes and type. */
    public static final class AssetInput {
        public final byte[] data;
        public final String mime;

        public AssetInput(byte[] data, String mime) {
            this.data = data;
            this.mime = mime;
        }
    }

    private final ChatHttp http;
    private final ConversationStorage conversations;

    public AssetService(ChatHttp http, ConversationStorage conversations) {
        this.http = http;
        this.conversations = conversations;
    }

    /**
     * Uploads the picture and makes it the picture of the conversation with the remote id. The
     * answer: the conversation before and after (Some), None when it is not stored, or the
     * backend's refusal (an ErrorResponse).
     */
    public Future<Product> postAsset(final AssetInput input, final RConvId conv) {
        JSONObject body;
        try {
            // NO_WRAP keeps the base64 free of line breaks inside the JSON string. A JSONException
            // is thrown at once from postAsset, not through the returned future.
            body = new JSONObject().put("data", Base64.encodeToString(input.data, Base64.NO_WRAP)).put("mime", input.mime);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return http.post("/assets/images", body).future().flatMap(new AbstractFunction1<Either<ErrorResponse, JSONObject>, Future<Product>>() {
            @Override
            public Future<Product> apply(Either<ErrorResponse, JSONObject> resp) {
                if (resp.isLeft()) {
                    // The upload's refusal becomes the result, and no conversation request is
                    // made.
                    return Future$.MODULE$.<Product>successful(resp.left().get());
                }
                // The key the image host answered with becomes the remote id of both records.
                final RAssetId key = new RAssetId(resp.right().get().optString("key"));
                // Both records get the same key, type and byte count, and only the size label
                // differs. For example, a 2048-byte PNG gives preview and complete records that
                // both have length 2048.
                final Seq<AssetData> assets = JavaConverters$.MODULE$.asScalaBufferConverter(Arrays.asList(
                        picture(key, input.mime, input.data.length, "preview"), picture(key, input.mime, input.data.length, "complete"))).asScala().toSeq();
                // the group keeps the picture on the backend, where its members load it from
                return http.put("/chat/conversations/" + conv.str() + "/assets", new JSONObject(java.util.Collections.singletonMap("assets", toJson(assets)))).future()
                        .flatMap(new AbstractFunction1<Either<ErrorResponse, JSONObject>, Future<Product>>() {
                    @Override
                    public Future<Product> apply(Either<ErrorResponse, JSONObject> kept) {
                        // The local copy changes only when the backend accepted the assets, so the
                        // stored conversation does not take a picture the backend refused.
                        return kept.isLeft() ? Future$.MODULE$.<Product>successful(kept.left().get()) : storePicture(conv, assets);
                    }
                }, Threading.Implicits.INSTANCE.executionContext());
            }
        }, Threading.Implicits.INSTANCE.executionContext());
    }

    /** The stored conversation with the picture. */
    private Future<Product> storePicture(RConvId conv, final Seq<AssetData> assets) {
        return conversations.findByRemoteId(conv).flatMap(new AbstractFunction1<Option<ConversationData>, Future<Product>>() {
            @Override
            public Future<Product> apply(Option<ConversationData> stored) {
                // By this point the backend already holds the picture, so a conversation that is
                // not stored locally just yields None.
                if (stored.isEmpty()) {
                    return Future$.MODULE$.<Product>successful(Option$.MODULE$.empty());
                }
                // The raw cast adapts the storage update's future to Future<Product>. update
                // applies the function to the stored value, which adds the picture.
                return (Future) conversations.update(stored.get().id(), new AbstractFunction1<ConversationData, ConversationData>() {
                    @Override
                    public ConversationData apply(ConversationData c) {
                        return withPicture(c, assets);
                    }
                });
            }
        }, Threading.Implicits.INSTANCE.executionContext());
    }

    private static AssetData picture(RAssetId key, String mime, long length, String size) {
        // Every record is marked as already uploaded and carries an empty optional string. The
        // size argument is the label, such as preview or complete.
        return new AssetData(new Some<>(key), new Mime(mime), Option$.MODULE$.<String>empty(), length, AssetStatus._UploadDone$.MODULE$, size);
    }

    private static org.json.JSONArray toJson(Seq<AssetData> assets) {
        org.json.JSONArray out = new org.json.JSONArray();
        for (AssetData a : JavaConverters$.MODULE$.seqAsJavaListConverter(assets).asJava()) {
            try {
                // Reads each record's remote id with get(), which throws on an empty one. Records
                // built by picture always have one.
                out.put(new JSONObject().put("key", a.remoteId().get().str()).put("size", a.size()).put("mime", a.mime().str()).put("length", a.sizeInBytes()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return out;
    }

    /** The conversation with the picture its group keeps on the backend ({key, size, mime, length} each), or as it is without one. */
    public static ConversationData withPicture(ConversationData c, org.json.JSONArray picture) {
        java.util.List<AssetData> assets = new java.util.ArrayList<>();
        // A null array is treated like an empty one.
        for (int i = 0; picture != null && i < picture.length(); i++) {
            JSONObject a = picture.optJSONObject(i);
            // Missing fields fall back to the opt* defaults: empty strings, and 0 for the length.
            assets.add(picture(new RAssetId(a.optString("key")), a.optString("mime"), a.optLong("length"), a.optString("size")));
        }
        // With no entries the conversation is returned unchanged, so any current picture stays
        // instead of being cleared.
        return assets.isEmpty() ? c : withPicture(c, JavaConverters$.MODULE$.asScalaBufferConverter(assets).asScala().toSeq());
    }

    /** The conversation with the picture's assets. */
    private static ConversationData withPicture(ConversationData c, Seq<AssetData> pictureAssets) {
        Option<Seq<AssetData>> assets = new Some<>(pictureAssets);
        // Every argument is the conversation's own default except the 41st, which takes the
        // picture assets. This position and the count of 75 must match ConversationData's copy
        // method.
        return c.copy(c.copy$default$1(), c.copy$default$2(), c.copy$default$3(), c.copy$default$4(), c.copy$default$5(), c.copy$default$6(), c.copy$default$7(), c.copy$default$8(), c.copy$default$9(), c.copy$default$10(), c.copy$default$11(), c.copy$default$12(), c.copy$default$13(), c.copy$default$14(), c.copy$default$15(), c.copy$default$16(), c.copy$default$17(), c.copy$default$18(), c.copy$default$19(), c.copy$default$20(), c.copy$default$21(), c.copy$default$22(), c.copy$default$23(), c.copy$default$24(), c.copy$default$25(), c.copy$default$26(), c.copy$default$27(), c.copy$default$28(), c.copy$default$29(), c.copy$default$30(), c.copy$default$31(), c.copy$default$32(), c.copy$default$33(), c.copy$default$34(), c.copy$default$35(), c.copy$default$36(), c.copy$default$37(), c.copy$default$38(), c.copy$default$39(), c.copy$default$40(), assets, c.copy$default$42(), c.copy$default$43(), c.copy$default$44(), c.copy$default$45(), c.copy$default$46(), c.copy$default$47(), c.copy$default$48(), c.copy$default$49(), c.copy$default$50(), c.copy$default$51(), c.copy$default$52(), c.copy$default$53(), c.copy$default$54(), c.copy$default$55(), c.copy$default$56(), c.copy$default$57(), c.copy$default$58(), c.copy$default$59(), c.copy$default$60(), c.copy$default$61(), c.copy$default$62(), c.copy$default$63(), c.copy$default$64(), c.copy$default$65(), c.copy$default$66(), c.copy$default$67(), c.copy$default$68(), c.copy$default$69(), c.copy$default$70(), c.copy$default$71(), c.copy$default$72(), c.copy$default$73(), c.copy$default$74(), c.copy$default$75());
    }
}
