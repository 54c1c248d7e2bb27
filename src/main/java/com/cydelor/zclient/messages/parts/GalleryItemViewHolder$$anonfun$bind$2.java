/*
 * A no-argument action made in bind that, when run, passes the holder's current URI to the
 * callback's onSecondary.
 */
package com.cydelor.zclient.messages.parts;

import com.cydelor.zclient.pages.extendedcursor.image.CursorImagesLayout;

import scala.Serializable;
import scala.runtime.AbstractFunction0$mcV$sp;
import scala.runtime.BoxedUnit;

public final class GalleryItemViewHolder$$anonfun$bind$2 extends AbstractFunction0$mcV$sp implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final GalleryItemViewHolder $outer;
  /**
   * Public so the nested forwarding function reaches it through $outer.
   */
  public final CursorImagesLayout.CursorImagesCallback callback$1;

  public GalleryItemViewHolder$$anonfun$bind$2(final GalleryItemViewHolder $outer, final CursorImagesLayout.CursorImagesCallback callback$1) {
    if ($outer == null) {
      throw null;
    }
    this.$outer = $outer;
    this.callback$1 = callback$1;
  }

  @Override
  public final Object apply() {
    // Delegates to apply$mcV$sp so that the boxed and the void entry points share one body.
    this.apply$mcV$sp();
    return BoxedUnit.UNIT;
  }

  @Override
  public void apply$mcV$sp() {
    // uri() is read at run time, so the secondary handler gets whatever URI the holder holds then.
    // If uri() yields nothing, onSecondary is never called.
    this.$outer.uri().foreach(new GalleryItemViewHolder$$anonfun$bind$2$$anonfun$apply$mcV$sp$2(this));
  }
}
