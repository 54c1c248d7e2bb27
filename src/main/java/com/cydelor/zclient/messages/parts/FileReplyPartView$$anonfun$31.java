/*
 * Turns an optional asset into a display string: the asset's name when both the asset and its name
 * are present, otherwise the empty string.
 */
package com.cydelor.zclient.messages.parts;

import com.cydelor.model.AssetData;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;

public final class FileReplyPartView$$anonfun$31 extends AbstractFunction1 implements Serializable
{
  public static final long serialVersionUID = 0L;

  public FileReplyPartView$$anonfun$31(FileReplyPartView $outer) {
  }

  public final String getAssetNameOrEmpty(final Option<AssetData> asset) {
    // Supplies the fallback for getOrElse; as a function, it is evaluated only when no name was
    // found.
    final class _$anonfun$31$$anonfun$apply$26 extends AbstractFunction0 implements Serializable {
      public static final long serialVersionUID = 0L;

      public _$anonfun$31$$anonfun$apply$26(FileReplyPartView$$anonfun$31 $outer) {
      }

      @Override
      public final Object apply() {
        return this.emptyName();
      }

      public final String emptyName() {
        return "";
      }
    }
    // For example, None gives "", Some(asset) with name None gives "", and Some(asset) named
    // "a.pdf" gives "a.pdf".
    return (String)asset.flatMap(new FileReplyPartView$$anonfun$31$$anonfun$apply$25(this)).getOrElse(new _$anonfun$31$$anonfun$apply$26(this));
  }

  @Override
  public final Object apply(final Object v1) {
    return this.getAssetNameOrEmpty((Option<AssetData>)v1);
  }
}
