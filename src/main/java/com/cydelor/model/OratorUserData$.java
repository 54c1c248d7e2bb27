/*
 * Companion singleton for OratorUserData that converts orator entries between org.json values and
 * a Scala Seq. The JSON apply overload and getOrator build entries from optional id and name
 * values decoded through JsonDecoder$. encodeOrator walks a Seq and appends one object per orator
 * to a JSONArray, writing only the fields that are defined. getOrator parses a JSON array string
 * back into a Seq, giving null for an empty array and an empty Seq when parsing fails. Checked
 * JSONExceptions raised inside Scala function objects are passed out through rethrow.
 */
package com.cydelor.model;

import com.cydelor.utils.JsonDecoder$;
import com.cydelor.utils.JsonEncoder$;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Some;
import scala.Symbol$;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.TraversableLike;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.util.Try$;

public final class OratorUserData$ implements scala.Serializable {
  public static OratorUserData$ MODULE$ = null;
  static {
    new OratorUserData$();
  }
  private OratorUserData$ () {
    MODULE$ = this;
  }


  /**
   * Default values for the two constructor parameters, so both id and name start as None when
   * omitted.
   */
  public Option<String> $lessinit$greater$default$1 () {
    return (Option<String>)(Option) scala.None$.MODULE$;
  }
  public Option<String> $lessinit$greater$default$2 () {
    return (Option<String>)(Option) scala.None$.MODULE$;
  }
  public OratorUserData apply(Option<String> id, Option<String> name) {
    return new OratorUserData(id, name);
  }
  public Option<String> apply$default$1 () {
    return (Option<String>)(Option) scala.None$.MODULE$;
  }
  public Option<String> apply$default$2 () {
    return (Option<String>)(Option) scala.None$.MODULE$;
  }
  public Option<Tuple2<Option<String>, Option<String>>> unapply(OratorUserData z) {
    if (z == null)
      return (Option<Tuple2<Option<String>, Option<String>>>)(Option) scala.None$.MODULE$;
    return new Some<Tuple2<Option<String>, Option<String>>>(new Tuple2<Option<String>, Option<String>>(z.id(), z.name()));
  }
  private Object readResolve() { return MODULE$; }


  /**
   * Reads optional "id" and "name" entries, so an object lacking either key still yields an
   * OratorUserData with that field set to None.
   */
  public OratorUserData apply (final JSONObject json) {
    return new OratorUserData(JsonDecoder$.MODULE$.decodeOptString(Symbol$.MODULE$.apply("id"), json),
                              JsonDecoder$.MODULE$.decodeOptString(Symbol$.MODULE$.apply("name"), json));
  }

  public JSONArray encodeOrator(Seq<OratorUserData> orators){
    final JSONArray jsonArray = new JSONArray();
    // foreach keeps input order, so each object's array index matches the orator's position in the
    // Seq; an empty Seq returns an empty array.
    orators.foreach(new AbstractFunction1<OratorUserData, JSONArray>() {
      @Override
      public JSONArray apply(final OratorUserData oratorUserData) {
        final JSONObject oratorJson = JsonEncoder$.MODULE$.apply(new AbstractFunction1<JSONObject, BoxedUnit>() {
          @Override
          public BoxedUnit apply(final JSONObject json) {
            // A None id or name leaves the key out entirely instead of writing a JSON null, so an
            // orator with only a name produces {"name":"A"}.
            oratorUserData.id().foreach(new AbstractFunction1<String, JSONObject>() {
              @Override
              public JSONObject apply(String str) {
                try {
                  return json.put("id", str);
                } catch (JSONException e) {
                  throw rethrow(e);
                }
              }
            });
            oratorUserData.name().foreach(new AbstractFunction1<String, JSONObject>() {
              @Override
              public JSONObject apply(String str) {
                try {
                  return json.put("name", str);
                } catch (JSONException e) {
                  throw rethrow(e);
                }
              }
            });
            return BoxedUnit.UNIT;
          }
        });
        return jsonArray.put(oratorJson);
      }
    });

    return jsonArray;
  }

  public Seq<OratorUserData> getOrator(String json){
    try {
      final JSONArray jsonArray = new JSONArray(json);
      // The Try only wraps returning the already parsed array, so it always succeeds. A malformed
      // string has already thrown in the JSONArray constructor and lands in the outer catch.
      Option<Seq<OratorUserData>> orators = Try$.MODULE$.apply(new AbstractFunction0<JSONArray>() {
                @Override
                public JSONArray apply() {
                  return jsonArray;
                }
              }).toOption().filter(new AbstractFunction1<JSONArray, Object>() {
                @Override
                public Object apply(JSONArray ja) {
                  // Rejects an empty array, which turns the Option into None and so leads to the
                  // null return below.
                  return BoxesRunTime.boxToBoolean(ja.length() > 0);
                }
              })
              .flatMap(new AbstractFunction1<JSONArray, Option<Seq<OratorUserData>>>() {
                @Override
                public Option<Seq<OratorUserData>> apply(final JSONArray ja) {
                  // tabulate reads each index as an object. A non-object element throws a
                  // JSONException through rethrow, which escapes the Try and ends in the
                  // empty-sequence catch. For [{"id":"7"}] the result is one OratorUserData with
                  // id Some("7") and name None.
                  return new Some<Seq<OratorUserData>>((Seq<OratorUserData>) ((TraversableLike) Seq$.MODULE$.tabulate(ja.length(),
                          new AbstractFunction1<Object, JSONObject>() {
                            @Override
                            public JSONObject apply(Object i) {
                              try {
                                return ja.getJSONObject(BoxesRunTime.unboxToInt(i));
                              } catch (JSONException e) {
                                throw rethrow(e);
                              }
                            }
                          }))
                          .map(new AbstractFunction1<JSONObject, OratorUserData>() {
                            @Override
                            public OratorUserData apply(JSONObject obj) {
                              return new OratorUserData(
                                      JsonDecoder$.MODULE$.decodeOptString(Symbol$.MODULE$.apply("id"), obj),
                                      JsonDecoder$.MODULE$.decodeOptString(Symbol$.MODULE$.apply("name"), obj)
                              );
                            }
                          }, Seq$.MODULE$.canBuildFrom()));
                }
              });
      if (orators instanceof Some) {
        Seq<OratorUserData> seq = ((Some<Seq<OratorUserData>>) orators).x();
        if (seq != null) {
          return seq;
        }
      }
      if (!None$.MODULE$.equals(orators)) {
        // A Some holding null falls through to here and, not being None, raises MatchError, which
        // the outer catch converts to an empty sequence.
        throw new MatchError(orators);
      }
      // An empty array yields null
      return null;
    } catch(Exception e){
      return (Seq<OratorUserData>) Seq$.MODULE$.empty();
    }
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the compiler treats the throw as unchecked; the RuntimeException
    // return type only lets callers write throw rethrow(e).
    throw (T) thrown;
  }
}
