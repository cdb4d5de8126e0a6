package com.tridium.ddf.comm.rsp;

import com.tridium.ddf.discover.BIDdfDiscoveryObject;

import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A response that can turn its contents into discovery objects.
 */
public interface BIDdfDiscoverResponse
  extends BIDdfResponse
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BIDdfDiscoverResponse.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Parse discovery objects known by this response.
   */
  public BIDdfDiscoveryObject[] parseDiscoveryObjects(Context cx);
}
