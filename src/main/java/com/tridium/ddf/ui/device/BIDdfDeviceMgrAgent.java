package com.tridium.ddf.ui.device;

import com.tridium.ddf.BDdfNetwork;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.ui.DdfMgrControllerUtil;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;

/**
  * BIDdfDeviceMgrAgent is an agent that contributes a command
  * to the BDdfDeviceManager.
  */
public interface BIDdfDeviceMgrAgent
  extends 
  BInterface, IDdfFacetConst
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  public static final Type TYPE = Sys.loadType(BIDdfDeviceMgrAgent.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  CommandArtifact doInvoke(BDdfDeviceManager deviceManager, BDdfNetwork network);
  
  /**
    * Updates this agent for the given manager and command.
    */
  public void update(BDdfDeviceManager deviceManager, DdfMgrControllerUtil.DdfDeviceMgrAgentCommand cmd);
  
  /**
    * The UI name of the agent to use for GUI purposes.
    */
  public String getUiName();
  
  /**
    * @return the flags for this class and interface.
    */
  public int getFlags();
}
