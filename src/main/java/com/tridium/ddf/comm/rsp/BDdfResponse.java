package com.tridium.ddf.comm.rsp;

import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base response component whose only property is the device id; subclasses must fill it in.
 */
public class BDdfResponse
  extends BComponent
  implements BIDdfResponse
{

////////////////////////////////////////////////////////////////
// Property "deviceId"
////////////////////////////////////////////////////////////////
  
  /**
   * Get the deviceId. SubClasses must set this correctly
   */
  public BDdfIdParams getDeviceId() { return (BDdfIdParams)get(deviceId); }
  
  /**
   * Set the deviceId.  SubClasses must set this correctly.
   */
  public void setDeviceId(BDdfIdParams v) { set(deviceId, v, null); }
  
  /**
   * @see com.tridium.ddf.comm.rsp.BDdfResponse#deviceId
   */
  public static final Property deviceId = newProperty(0, new BDdfIdParams(), null);


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * Registers this class as a Baja type; getType must return this same instance.
   */
  public static final Type TYPE = Sys.loadType(BDdfResponse.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
