package com.tridium.ddf.ui.point;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.ui.DdfMgrControllerUtil;

import javax.baja.driver.ui.point.PointController;
import javax.baja.sys.Context;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.util.Array;
import javax.baja.workbench.mgr.MgrController;

public class DdfPointController extends PointController implements IDdfFacetConst
{
  public DdfPointController(BDdfPointManager manager)
  {
    super(manager);
  }

  public CommandArtifact doDiscover(Context context) throws Exception
  {
    return DdfMgrControllerUtil.doDiscover(getManager(), context);
  }

  protected MgrController.IMgrCommand[] makeCommands()
  {
    return DdfMgrControllerUtil.makeCommands(super.makeCommands(), (BDdfPointManager)getManager());
  }

  public void updateCommands()
  {
    DdfMgrControllerUtil.updateCommands(getManager());
    super.updateCommands();
  }

  /**
   * With two or more agent commands, they sit in their own pane below the default ones.
   */
  public BWidget makeActionBar()
  {
    MgrController.IMgrCommand[] actions = getCommands();
    Array defaultActions = new Array(MgrController.IMgrCommand.class);
    Array agentActions = new Array(MgrController.IMgrCommand.class);
    for (int i = 0; i < actions.length; i++)
    {
      if (actions[i] instanceof DdfMgrControllerUtil.DdfPointMgrAgentCommand)
        agentActions.add(actions[i]);
      else
        defaultActions.add(actions[i]);
    }

    if (agentActions.size() < 2)
      return super.makeActionBar();

    BEdgePane pane = new BEdgePane();
    pane.setTop(makeActionPane((MgrController.IMgrCommand[])defaultActions.trim()));
    pane.setCenter(new BBorderPane(makeActionPane((MgrController.IMgrCommand[])agentActions.trim())));
    return pane;
  }
}
