// Stand-in for the host automation framework (not its real code): the manager view of a point folder or point device extension.
package javax.baja.driver.ui.point;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;

public class BPointManager
  extends BAbstractManager
{
  public static final Type TYPE = Sys.loadType(BPointManager.class);
  public Type getType() { return TYPE; }

  protected MgrModel makeModel() { return new PointModel(this); }

  protected MgrController makeController() { return new PointController(this); }
}
