/*
 * Defines the common contract for device responses: each carries the identity parameters of its
 * source device through a getter and setter, and the read, discover, multi-frame and transmit-ack
 * response interfaces build on it.
 */
package com.tridium.ddf.comm.rsp;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfResponse
  extends BInterface, IDdfFacetConst
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////
  
  public BDdfIdParams getDeviceId();
  /**
   * BDdfResponse stores this value in its deviceId property, which its subclasses are expected to
   * set.
   */
  public void setDeviceId(BDdfIdParams nv);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BIDdfResponse.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
