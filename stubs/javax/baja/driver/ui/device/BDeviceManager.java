// Stand-in for the host automation framework (not its real code): the manager view of a device folder or network.
package javax.baja.driver.ui.device;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;

public class BDeviceManager
  extends BAbstractManager
{
  public static final Type TYPE = Sys.loadType(BDeviceManager.class);
  public Type getType() { return TYPE; }

  protected MgrModel makeModel() { return new DeviceModel(this); }

  protected MgrController makeController() { return new DeviceController(this); }
}
