/*
 * Adds a "Ping All" command to the device manager; running it pings each device of the network in
 * turn.
 */
package com.example.ddfexample;

import com.tridium.ddf.BDdfNetwork;
import com.tridium.ddf.ui.device.BDdfDeviceManager;
import com.tridium.ddf.ui.device.BDdfDeviceMgrAgent;

import javax.baja.driver.BDevice;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;

/**
 * Device manager command: ping every device of the network.
 */
public class BExampleDeviceMgrAgent
  extends BDdfDeviceMgrAgent
{
  public static final Type TYPE = Sys.loadType(BExampleDeviceMgrAgent.class);
  public Type getType() { return TYPE; }

  public String getUiName() { return "Ping All"; }

  public CommandArtifact doInvoke(BDdfDeviceManager mgr, BDdfNetwork network)
  {
    BDevice[] devices = network.getDevices();
    // Pings are started one after another in array order; a network with no devices does nothing.
    for (int i = 0; i < devices.length; i++) devices[i].ping();
    return null;
  }
}
