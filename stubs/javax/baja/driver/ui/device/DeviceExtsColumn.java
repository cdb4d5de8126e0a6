// Stand-in for the host automation framework (not its real code): column listing a device row's device extensions.
package javax.baja.driver.ui.device;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.MgrColumn;

public class DeviceExtsColumn
  extends MgrColumn
{
  public DeviceExtsColumn(BDevice device)
  {
    super("Exts", 0);
  }

  public Object get(Object row)
  {
    if (!(row instanceof BComponent)) return null;
    BComponent[] kids = ((BComponent)row).getChildComponents();
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < kids.length; i++)
      if (kids[i] instanceof BDeviceExt)
        s.append(s.length() > 0 ? "," : "").append(kids[i].getName());
    return s.toString();
  }
}
