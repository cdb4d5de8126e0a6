package com.tridium.ddf.identify;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfDeviceId is the abstract base for the ping parameters that identify
 * a device.
 */
public abstract class BDdfDeviceId
  extends BDdfPingParams
{
  /**
   * Returns this class's own TYPE. Subclasses that don't override this method report BDdfDeviceId.
   */
  @Override
  public Type getType()
  {
    return TYPE;
  }

///////////////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////////////

  /**
   * The Baja type identifier.
   */
  public static final Type TYPE = Sys.loadType(BDdfDeviceId.class);

}
