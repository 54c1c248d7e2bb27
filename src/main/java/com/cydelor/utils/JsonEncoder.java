package com.cydelor.utils;

import org.json.JSONObject;

import scala.Function1;

/** Writes a value as a JSON object. */
public interface JsonEncoder<T> {
    JSONObject apply(T value);

    /** An encoder of B that first turns B into T. */
    <B> JsonEncoder<B> comap(Function1<B, T> f);
}
