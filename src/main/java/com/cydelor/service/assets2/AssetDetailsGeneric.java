package com.cydelor.service.assets2;

import scala.MatchError;

import shapeless.$colon$plus$colon;
import shapeless.CNil;
import shapeless.Coproduct$;
import shapeless.Generic;

/** Converts between {@link AssetDetails} and its coproduct representation. */
public final class AssetDetailsGeneric
  implements Generic
{
  /**
   * $outer is accepted but not kept, because the conversion needs no state.
   */
  public AssetDetailsGeneric(AssetStorageImpl._AssetDao$.AssetDecoders $outer) {}
  
  public AssetDetails fromCoproduct($colon$plus$colon<AudioDetails, $colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>>> coproduct)
  {
    return (AssetDetails) Coproduct$.MODULE$.a(coproduct);
  }
  
  public $colon$plus$colon<AudioDetails, $colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>>> toCoproduct(AssetDetails details)
  {
    Coproduct$ coproducts = Coproduct$.MODULE$;
    // index of the variant within the coproduct
    int i;
    // The order of these checks fixes the indices and must follow the coproduct type: Audio 0,
    // Blob 1, Image 2, Video 3. BlobDetails$ is a singleton, so it is matched by identity.
    if ((details instanceof AudioDetails))
    {
      i = 0;
    }
    else if (details == BlobDetails$.MODULE$)
    {
      i = 1;
    }
    else if ((details instanceof ImageDetails))
    {
      i = 2;
    }
    else if ((details instanceof VideoDetails))
    {
      i = 3;
    }
    else
    {
      // Null fails every check above and lands here too. Any other AssetDetails subtype also
      // throws MatchError.
      throw new MatchError(details);
    }
    return ($colon$plus$colon) coproducts.a(i, details);
  }

  @Override
  public Object from(Object o)
  {
    return fromCoproduct(($colon$plus$colon) o);
  }

  /**
   * The cast is unchecked, so a non-AssetDetails argument throws ClassCastException.
   */
  @Override
  public Object to(Object o)
  {
    return toCoproduct((AssetDetails) o);
  }
}
