/*
 * Hands discovery, command creation and command refresh to DdfMgrControllerUtil along with this
 * controller's manager. It also rebuilds the action bar so that agent commands get their own row
 * when there are several of them.
 */
package com.tridium.ddf.ui.device;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.ui.DdfMgrControllerUtil;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.sys.Context;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.util.Array;
import javax.baja.workbench.mgr.MgrController;

public class DdfDeviceController extends DeviceController implements IDdfFacetConst
{
  public DdfDeviceController(BDeviceManager manager)
  {
    super(manager);
  }

  public CommandArtifact doDiscover(Context context) throws Exception
  {
    return DdfMgrControllerUtil.doDiscover(getManager(), context);
  }
  
  protected MgrController.IMgrCommand[] makeCommands()
  {
    // The base class commands are passed in so the helper can extend them. The cast requires the
    // manager to be a BDdfDeviceManager.
    return DdfMgrControllerUtil.makeCommands(super.makeCommands(), (BDdfDeviceManager)getManager());
  }
  
  public void updateCommands()
  {
    // Agent command state is refreshed by the helper before the base class updates the commands.
    DdfMgrControllerUtil.updateCommands(getManager());
    super.updateCommands();
  }
  
  public BWidget makeActionBar()
  {
    MgrController.IMgrCommand[] actions = getCommands();
    
    Array defaultActions = new Array(MgrController.IMgrCommand.class);
    Array deviceMgrAgentActions = new Array(MgrController.IMgrCommand.class);
    
    // Commands are split by kind and keep their order within each group. For example, 5 base
    // commands and 3 agent commands give groups of 5 and 3.
    for (int i = 0; i < actions.length; i++)
    {
      if (actions[i] instanceof DdfMgrControllerUtil.DdfDeviceMgrAgentCommand)
      {
        deviceMgrAgentActions.add(actions[i]);
      }
      else
      {
        defaultActions.add(actions[i]);
      }
    }
    
    // With zero or one agent command, the normal single bar is kept.
    if (deviceMgrAgentActions.size() < 2)
    {
      return super.makeActionBar();
    }
    
    MgrController.IMgrCommand[] defaultCommands = (MgrController.IMgrCommand[])defaultActions.trim();
    MgrController.IMgrCommand[] agentCommands = (MgrController.IMgrCommand[])deviceMgrAgentActions.trim();
    
    BEdgePane pane = new BEdgePane();
    pane.setTop(makeActionPane(defaultCommands));
    pane.setCenter(new BBorderPane(makeActionPane(agentCommands)));
    
    return pane;
  }
}
