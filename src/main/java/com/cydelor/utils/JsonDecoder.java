package com.cydelor.utils;

import org.json.JSONObject;

import scala.Function1;

/** Reads a value from a JSON object. */
public interface JsonDecoder<T> {
    T apply(JSONObject json);

    /** A decoder that turns the decoded T into B. */
    <B> JsonDecoder<B> map(Function1<T, B> f);
}
