/*
 * Forwards a URI to the onSecondary handler of the CursorImagesCallback captured by
 * GalleryItemViewHolder$$anonfun$bind$2, reading callback$1 through $outer on each application.
 */
package com.cydelor.zclient.messages.parts;

import com.cydelor.utils.wrappers.URI;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class GalleryItemViewHolder$$anonfun$bind$2$$anonfun$apply$mcV$sp$2 extends AbstractFunction1 implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final GalleryItemViewHolder$$anonfun$bind$2 $outer;

  public GalleryItemViewHolder$$anonfun$bind$2$$anonfun$apply$mcV$sp$2(final GalleryItemViewHolder$$anonfun$bind$2 $outer) {
    if ($outer == null) {
      throw null;
    }
    this.$outer = $outer;
  }

  public final void notifySecondaryCallback(final URI uri) {
    this.$outer.callback$1.onSecondary(uri);
  }

  @Override
  public final Object apply(final Object v1) {
    this.notifySecondaryCallback((URI)v1);
    // Unit is returned boxed because a Function1 has to return an Object.
    return BoxedUnit.UNIT;
  }
}
