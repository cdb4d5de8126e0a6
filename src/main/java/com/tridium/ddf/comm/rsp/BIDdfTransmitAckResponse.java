package com.tridium.ddf.comm.rsp;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This interface marks a Response as a transmit acknowledgement
 * from the device.
 */
public interface BIDdfTransmitAckResponse
  extends BIDdfResponse, IDdfTransmitAckResponse
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BIDdfTransmitAckResponse.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  public byte[] getBytes();
}
