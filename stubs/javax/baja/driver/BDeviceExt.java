// Stand-in for the host automation framework (not its real code): an extension of a device (points, alarms, ...).
package javax.baja.driver;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDeviceExt
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BDeviceExt.class);
  public Type getType() { return TYPE; }

  public BDevice getDevice()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BDevice)) p = p.getParent();
    return (BDevice)p;
  }
}
