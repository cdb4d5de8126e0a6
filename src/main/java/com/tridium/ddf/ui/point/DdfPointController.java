/*
 * Point controller that hands discovery to DdfMgrControllerUtil. It also passes the base command
 * list there to be extended with the manager's agent commands.
 */
package com.tridium.ddf.ui.point;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.ui.DdfMgrControllerUtil;

import javax.baja.driver.ui.point.PointController;
import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;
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
    // The DDF update runs first and the base class update runs after it.
    DdfMgrControllerUtil.updateCommands(getManager());
    super.updateCommands();
  }
}
