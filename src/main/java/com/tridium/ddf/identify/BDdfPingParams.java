package com.tridium.ddf.identify;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfPingParams acts as a container for the facets that are used in a
 * ping.
 */
public abstract class BDdfPingParams
  extends BDdfIdParams 
  implements BIDdfPingParams
{
  /**
   * Wraps the single getPingRequestType result in a one-element array.
   */
  @Override  // BIDdfPingParams
  public Type[] getPingRequestTypes()
  {
    return new Type[] { getPingRequestType() };
  }

///////////////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////////////

  @Override
  public Type getType()
  {
    // Subclasses that don't override this method report BDdfPingParams.
    return TYPE;
  }

  /**
   * The Baja type identifier.
   */
  public static final Type TYPE = Sys.loadType(BDdfPingParams.class);

}
