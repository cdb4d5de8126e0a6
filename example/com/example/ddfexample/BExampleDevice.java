/*
 * Holds a device's bus address, its ping parameters and its points extension as slots; the manager
 * shows the first two.
 */
package com.example.ddfexample;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddf.IDdfFacetConst;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A device on the example bus.
 */
public class BExampleDevice
  extends BDdfDevice
{
  public static final Property deviceId = newProperty(0, new BExampleDeviceId(), IDdfFacetConst.MGR_INCLUDE);
  public static final Property pingParameters = newProperty(0, new BExamplePingParams(), IDdfFacetConst.MGR_INCLUDE);
  public static final Property points = newProperty(0, new BExamplePointDeviceExt(), null);

  public static final Type TYPE = Sys.loadType(BExampleDevice.class);
  public Type getType() { return TYPE; }

  public BExampleDevice() {}
  /**
   * Sets the address on the default id already in the deviceId slot; the cast expects that slot to
   * still hold a BExampleDeviceId.
   */
  public BExampleDevice(int address) { ((BExampleDeviceId)getDeviceId()).setAddress(address); }
}
