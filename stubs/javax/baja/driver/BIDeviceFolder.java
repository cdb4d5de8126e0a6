// Stand-in for the host automation framework (not its real code): a container of devices.
package javax.baja.driver;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDeviceFolder
  extends BInterface
{
  public static final Type TYPE = Sys.loadType(BIDeviceFolder.class);

  Type getDeviceType();
  Type getDeviceFolderType();
}
