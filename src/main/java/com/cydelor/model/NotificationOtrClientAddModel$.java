/*
 * Turns a JSON notification about an added OTR client into a NotificationOtrClientAddModel, and
 * acts as the singleton companion that builds and deconstructs that model. The static block
 * creates the one instance. Its constructor publishes the instance in MODULE$ and fills in the
 * JSON key names and verification codes that parseJson reads. parseJson reads the top-level type
 * and the msgData object, fills defaults for an absent location, signaling key, verification or
 * device type, and wraps the fields into a Client inside the inner model. Any parse failure makes
 * it return null rather than throw.
 */
package com.cydelor.model;

import com.cydelor.api.OtrClientType;
import com.cydelor.api.Verification;
import com.cydelor.model.otr.Client;
import com.cydelor.model.otr.ClientId;
import com.cydelor.model.otr.Location;
import com.cydelor.model.otr.SignalingKey;

import org.json.JSONObject;
import org.threeten.bp.Instant;

import scala.MatchError;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.Tuple3;

@Deprecated
public final class NotificationOtrClientAddModel$ implements scala.Serializable {
    /**
     * Holds the single instance, which the private constructor sets while the static block runs,
     * so callers reach the companion only through this field.
     */
    public static NotificationOtrClientAddModel$ MODULE$ = null;
    static {
      new NotificationOtrClientAddModel$();
    }

    private final String KEY_msgType;
    public String KEY_msgType() { return this.KEY_msgType; }
    private final String KEY_msgData;
    public String KEY_msgData() { return this.KEY_msgData; }

    private final String KEY_clientId;
    public String KEY_clientId() { return this.KEY_clientId; }
    private final String KEY_label;
    public String KEY_label() { return this.KEY_label; }
    private final String KEY_devType;
    public String KEY_devType() { return this.KEY_devType; }
    private final String KEY_model;
    public String KEY_model() { return this.KEY_model; }
    private final String KEY_signalingKey;
    public String KEY_signalingKey() { return this.KEY_signalingKey; }
    private final String KEY_macKey;
    public String KEY_macKey() { return this.KEY_macKey; }
    private final String KEY_encKey;
    public String KEY_encKey() { return this.KEY_encKey; }
    private final String KEY_regTime;
    public String KEY_regTime() { return this.KEY_regTime; }
    private final String KEY_regIpAddress;
    public String KEY_regIpAddress() { return this.KEY_regIpAddress; }
    private final String KEY_regLocation;
    public String KEY_regLocation() { return this.KEY_regLocation; }
    private final String KEY_lat;
    public String KEY_lat() { return this.KEY_lat; }
    private final String KEY_lon;
    public String KEY_lon() { return this.KEY_lon; }
    private final String KEY_name;
    public String KEY_name() { return this.KEY_name; }
    private final String KEY_verified;
    public String KEY_verified() { return this.KEY_verified; }

    private final String UNKNOWN;
    public String UNKNOWN() { return this.UNKNOWN; }
    private final String VERIFIED;
    public String VERIFIED() { return this.VERIFIED; }
    private final String UNVERIFIED;
    public String UNVERIFIED() { return this.UNVERIFIED; }


    public NotificationOtrClientAddModel apply(String msgType, NotificationOtrClientAddInnerModel msgData) {
        return new NotificationOtrClientAddModel(msgType, msgData);
    }
    /**
     * Returns None for a null model, otherwise Some of the (msgType, msgData) pair, for use in
     * pattern matching.
     */
    public Option<Tuple2<String, NotificationOtrClientAddInnerModel>> unapply(NotificationOtrClientAddModel z) {
      if (z == null)
        return (Option<Tuple2<String, NotificationOtrClientAddInnerModel>>)(Option) scala.None$.MODULE$;
      return new Some<Tuple2<String, NotificationOtrClientAddInnerModel>>(new Tuple2<String, NotificationOtrClientAddInnerModel>(z.msgType(), z.msgData()));
    }
    /**
     * Deserialization substitutes the existing singleton, so a deserialized copy never becomes a
     * second companion instance.
     */
    private Object readResolve() { return MODULE$; }
    /**
     * Parses a JSON string to produce the {@link NotificationOtrClientAddModel} the string represents. Returns <i>null</i> if the
     * model cannot be formed.
     *
     * @param json A JSON string describing an added OTR client
     * @return The {@link NotificationOtrClientAddModel} represented by the JSON string, or null
     */
    public final NotificationOtrClientAddModel parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String msgType = jsonObject.getString(KEY_msgType());
            // optJSONObject yields null when msgData is absent or not an object; the next
            // getString then throws, and the catch below turns that into a null result.
            JSONObject msgData = jsonObject.optJSONObject(KEY_msgData());
            String clientId = msgData.getString(KEY_clientId());
            String label = msgData.getString(KEY_label());
            String model = msgData.getString(KEY_model());
            String regTime = msgData.getString(KEY_regTime());

            // An absent location is not an error: the defaults "0", "0" and "" later parse to a
            // Location at 0.0, 0.0 with an empty name. If the object exists, lat, lon and name
            // must all be present or getString throws.
            JSONObject regLocationJson = msgData.optJSONObject(KEY_regLocation());
            Tuple3<String, String, String> regLocation = regLocationJson == null ?
                    new Tuple3<String, String, String>("0", "0", "") :
                    new Tuple3<String, String, String>(regLocationJson.getString(KEY_lat()),
                            regLocationJson.getString(KEY_lon()),
                            regLocationJson.getString(KEY_name()));
            String latitude = regLocation._1();
            String longitude = regLocation._2();
            String locationName = regLocation._3();

            String regIpAddress = msgData.getString(KEY_regIpAddress());
            Verification verified;
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // counts as unverified.
            if (msgData.isNull(KEY_verified())) {
                verified = Verification.UNVERIFIED;
            } else {
                String v = msgData.getString(KEY_verified());
                // The codes are the "0", "1" and "2" set in the constructor; for example "1" gives
                // VERIFIED. Any other string raises MatchError, which the catch converts into a
                // null return.
                if (UNKNOWN().equals(v))
                    verified = Verification.UNKNOWN;
                else if (VERIFIED().equals(v))
                    verified = Verification.VERIFIED;
                else if (UNVERIFIED().equals(v))
                    verified = Verification.UNVERIFIED;
                else
                    throw new MatchError(v);
            }

            OtrClientType devType;
            // A missing or null device type defaults to PHONE; otherwise the string must equal one
            // of the three deviceClass values or parsing fails.
            if (msgData.isNull(KEY_devType())) {
                devType = OtrClientType.PHONE;
            } else {
                String d = msgData.getString(KEY_devType());
                if (OtrClientType.PHONE.deviceClass.equals(d))
                    devType = OtrClientType.PHONE;
                else if (OtrClientType.TABLET.deviceClass.equals(d))
                    devType = OtrClientType.TABLET;
                else if (OtrClientType.DESKTOP.deviceClass.equals(d))
                    devType = OtrClientType.DESKTOP;
                else
                    throw new MatchError(d);
            }

            Tuple2<String, String> signalingKeyData;
            JSONObject signalingKeyJson = msgData.optJSONObject(KEY_signalingKey());
            // Without a signalingKey object both keys default to empty strings, so a SignalingKey
            // is still built, from an empty mac key and an empty enc key.
            signalingKeyData = signalingKeyJson == null ?
                    new Tuple2<String, String>("", "") :
                    new Tuple2<String, String>(signalingKeyJson.getString(KEY_macKey()),
                            signalingKeyJson.getString(KEY_encKey()));
            String macKey = signalingKeyData._1();
            String encKey = signalingKeyData._2();

            // regTime must be a decimal count of epoch milliseconds: "1500" becomes the Instant
            // 1.5 seconds after the epoch, and a non-numeric value throws NumberFormatException.
            // The Location constructor receives longitude first, then latitude, then the name.
            // Each optional Client field is wrapped in Some, even when its value came from a
            // default.
            return new NotificationOtrClientAddModel(
                    msgType,
                    new NotificationOtrClientAddInnerModel(
                            new Client(
                                    new ClientId(clientId),
                                    label,
                                    model,
                                    new Some<Instant>(org.threeten.bp.Instant.ofEpochMilli(Long.parseLong(regTime))),
                                    new Some<Location>(new Location(Double.parseDouble(longitude), Double.parseDouble(latitude), locationName)),
                                    new Some<String>(regIpAddress),
                                    new Some<SignalingKey>(new SignalingKey(new AESKey(macKey), encKey)),
                                    verified,
                                    devType
                            )
                    )
            );
        } catch (Exception e) {
          // Every failure collapses into null, whether it is a missing key, a bad number or an
          // unknown code, so callers cannot tell which field was wrong.
          return null;
        }
    }

    /**
     * MODULE$ is assigned before the key fields. The strings set here are the wire names and codes
     * that parseJson depends on, so changing one changes the accepted JSON format.
     */
    private NotificationOtrClientAddModel$ () {
        MODULE$ = this;
        KEY_msgType = "msgType";
        KEY_msgData = "msgData";

        KEY_clientId = "clientId";
        KEY_label = "label";
        KEY_devType = "devType";
        KEY_model = "model";
        KEY_signalingKey = "signalingKey";
            KEY_macKey = "macKey";
            KEY_encKey = "encKey";
        KEY_regTime = "regTime";
        KEY_regIpAddress = "regIpAddress";
        KEY_regLocation = "regLocation";
            KEY_lat = "lat";
            KEY_lon = "lon";
            KEY_name = "name";
        KEY_verified = "verified";

        UNKNOWN = "0";
        VERIFIED = "1";
        UNVERIFIED = "2";
    }
}
