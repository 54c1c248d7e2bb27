/*
 * Singleton companion for OtrClientRemoveEvent that builds and deconstructs events and lazily
 * provides a JsonEncoder for them. The encoder sets the event's type to user.client-remove and
 * nests the removed client's id, taken from ClientId's toString, under a client object. Encoder()
 * reads a volatile flag and enters the synchronized initEncoder only while that flag is still
 * false.
 */
package com.cydelor.model;

import com.cydelor.model.otr.ClientId;
import com.cydelor.utils.JsonEncoder;
import com.cydelor.utils.JsonEncoder$;
import com.cydelor.utils.JsonEncoder$class;
import com.cydelor.utils.package_$RichJSON$1;

import org.json.JSONException;
import org.json.JSONObject;

import scala.Function1;
import scala.Option;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class OtrClientRemoveEvent$ implements scala.Serializable {
    public static OtrClientRemoveEvent$ MODULE$ = null;
    static {
      new OtrClientRemoveEvent$();
    }

    private OtrClientRemoveEvent$() {
        MODULE$ = this;
    }

    public OtrClientRemoveEvent apply (ClientId client) {
        return new OtrClientRemoveEvent(client);
    }
    public Option<ClientId> unapply (OtrClientRemoveEvent z) {
      if (z == null)
        return (Option<ClientId>)(Option) scala.None$.MODULE$;
      return new Some<ClientId>(z.client());
    }
    private Object readResolve() { return MODULE$; }


    private JsonEncoder<OtrClientRemoveEvent> encoder;
    /**
     * Volatile so that a thread seeing true also sees the encoder that was assigned before the
     * flag was set.
     */
    private volatile boolean encoderInitialized = false;
    private JsonEncoder<OtrClientRemoveEvent> initEncoder () {
        synchronized (OtrClientRemoveEvent$.this) {
          // Rechecked under the lock because two threads may both have seen false in Encoder();
          // only the first one to get the lock builds the encoder.
          if (!this.encoderInitialized) {
            this.encoder = new JsonEncoder<OtrClientRemoveEvent>() {

              {
                // Runs the JsonEncoder trait initializer for this anonymous implementation.
                JsonEncoder$class.$init$(this);
              }

              @Override
              public <B> JsonEncoder<B> comap(Function1<B, OtrClientRemoveEvent> function) {
                return JsonEncoder$class.comap(this, function);
              }

              @Override
              public JSONObject apply(final OtrClientRemoveEvent event) {
                return JsonEncoder$.MODULE$.apply(new AbstractFunction1<JSONObject, BoxedUnit>() {
                  @Override
                  public BoxedUnit apply(JSONObject json) {
                    try {
                      package_$RichJSON$1.MODULE$.setType$extension(com.cydelor.utils.package$.MODULE$.RichJSON(json), "user.client-remove");
                      json.put("client", new JSONObject().put("id", event.client().toString()));
                    } catch (JSONException e) {
                      throw rethrow(e);
                    }
                    return BoxedUnit.UNIT;
                  }
                });
              }
            };
            // The flag is raised only after the encoder is stored, so readers taking the fast path
            // never get a null encoder.
            this.encoderInitialized = true;
          }
        }

        return this.encoder;
    }
    public JsonEncoder<OtrClientRemoveEvent> Encoder () {
        return this.encoderInitialized ? this.encoder : initEncoder();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
