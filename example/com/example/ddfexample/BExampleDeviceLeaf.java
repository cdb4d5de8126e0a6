/*
 * Describes one device that discovery found: a copy of its id and the name it answered with. The
 * device manager uses it in three ways: to offer BExampleDevice as the only type to add, to copy
 * the id into the new or chosen device, and to tell whether a device with an equal id is already
 * in the database.
 */
package com.example.ddfexample;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.discover.BIDdfDiscoveryLeaf;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A device found on the bus: its id and the name it gave.
 */
public class BExampleDeviceLeaf
  extends BStruct
  implements BIDdfDiscoveryLeaf
{
  public static final Property deviceId = newProperty(0, new BExampleDeviceId(), IDdfFacetConst.MGR_INCLUDE);
  public static final Property deviceName = newProperty(0, "", IDdfFacetConst.MGR_INCLUDE);
  public BExampleDeviceId getDeviceId() { return (BExampleDeviceId)get(deviceId); }
  public String getDeviceName() { return getString(deviceName); }

  public static final Type TYPE = Sys.loadType(BExampleDeviceLeaf.class);
  public Type getType() { return TYPE; }

  public BExampleDeviceLeaf() {}
  /**
   * Called by the discover request with the polled address and the name token of the reply.
   */
  BExampleDeviceLeaf(int address, String name)
  {
    getDeviceId().setAddress(address);
    setString(deviceName, name, null);
  }

  public TypeInfo[] getValidDatabaseTypes() { return new TypeInfo[] { BExampleDevice.TYPE.getTypeInfo() }; }

  /**
   * Sets a new copy of the id, so the leaf and the device never share one struct; a target that is
   * not a BDdfDevice fails on the cast.
   */
  public void updateTarget(BComponent target)
  {
    ((BDdfDevice)target).setDeviceId((BDdfIdParams)getDeviceId().newCopy());
  }

  public boolean isExisting(BComponent target, Context cx)
  {
    // A target that is not a device never counts as existing; otherwise the two ids decide.
    return target instanceof BDdfDevice && getDeviceId().isExisting(((BDdfDevice)target).getDeviceId(), cx);
  }

  public String toString(Context cx) { return getDeviceName() + " @" + getDeviceId().getAddress(); }
}
