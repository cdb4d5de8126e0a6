/*
 * Adds a "Ping Device" command to the point manager. Running it pings the device whose points are
 * shown and ignores the network and points extension it is given.
 */
package com.example.ddfexample;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddf.BDdfNetwork;
import com.tridium.ddf.BDdfPointDeviceExt;
import com.tridium.ddf.ui.DdfMgrControllerUtil;
import com.tridium.ddf.ui.point.BDdfPointManager;
import com.tridium.ddf.ui.point.BIDdfPointMgrAgent;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;

/**
 * Point manager command: ping the device whose points are shown.
 */
public class BExamplePointMgrAgent
  extends BStruct
  implements BIDdfPointMgrAgent
{
  public static final Type TYPE = Sys.loadType(BExamplePointMgrAgent.class);
  public Type getType() { return TYPE; }

  public String getUiName() { return "Ping Device"; }
  public int getFlags() { return 7; }
  /**
   * Leaves the command unchanged whenever the manager updates it.
   */
  public void update(BDdfPointManager mgr, DdfMgrControllerUtil.DdfPointMgrAgentCommand cmd) {}

  public CommandArtifact doInvoke(BDdfPointManager mgr, BDdfNetwork network, BDdfDevice device, BDdfPointDeviceExt points)
  {
    // Pings are sent only to this one device, not to its points.
    device.ping();
    return null;
  }
}
