package com.tridium.ddf.ui.point;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddf.BDdfNetwork;
import com.tridium.ddf.BDdfPointDeviceExt;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.ui.DdfMgrControllerUtil;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;

/**
  * BIDdfPointMgrAgent is an agent that contributes a command
  * to the BDdfPointManager.
  */
public interface BIDdfPointMgrAgent
  extends BInterface, IDdfFacetConst
{
  public static final Type TYPE = Sys.loadType(BIDdfPointMgrAgent.class);

  CommandArtifact doInvoke(BDdfPointManager pointManager, BDdfNetwork network,
                           BDdfDevice device, BDdfPointDeviceExt pointDeviceExt);

  /**
    * Updates this agent for the given manager and command.
    */
  public void update(BDdfPointManager pointManager, DdfMgrControllerUtil.DdfPointMgrAgentCommand cmd);

  /**
    * The UI name of the agent to use for GUI purposes.
    */
  public String getUiName();

  /**
    * @return the flags for this class and interface.
    */
  public int getFlags();
}
