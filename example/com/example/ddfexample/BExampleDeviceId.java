/*
 * Identifies a device by an integer bus address, 1 unless set, which the manager shows and which
 * pings send to.
 */
package com.example.ddfexample;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.identify.BDdfDeviceId;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A device's bus address.
 */
public class BExampleDeviceId
  extends BDdfDeviceId
{
  public static final Property address = newProperty(0, 1, IDdfFacetConst.MGR_INCLUDE);
  public int getAddress() { return getInt(address); }
  public void setAddress(int v) { setInt(address, v, null); }

  public static final Type TYPE = Sys.loadType(BExampleDeviceId.class);
  public Type getType() { return TYPE; }

  public BExampleDeviceId() {}
  public BExampleDeviceId(int a) { setAddress(a); }

  /**
   * Names the request type that the framework builds when it pings a device with this id.
   */
  public Type getPingRequestType() { return BExamplePingRequest.TYPE; }
}
