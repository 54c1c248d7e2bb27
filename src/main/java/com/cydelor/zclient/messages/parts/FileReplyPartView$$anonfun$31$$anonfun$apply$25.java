/*
 * Maps an AssetData to its optional name, so that FileReplyPartView$$anonfun$31 can flatMap an
 * optional asset into an optional name.
 */
package com.cydelor.zclient.messages.parts;

import com.cydelor.model.AssetData;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class FileReplyPartView$$anonfun$31$$anonfun$apply$25 extends AbstractFunction1 implements Serializable
{
  public static final long serialVersionUID = 0L;

  public FileReplyPartView$$anonfun$31$$anonfun$apply$25(FileReplyPartView$$anonfun$31 $outer) {
  }

  /**
   * Returning the Option itself lets flatMap merge a missing asset and a nameless asset into one
   * None.
   */
  public final Option<String> getAssetName(final AssetData asset) {
    return asset.name();
  }

  @Override
  public final Object apply(final Object v1) {
    return this.getAssetName((AssetData)v1);
  }
}
