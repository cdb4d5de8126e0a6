// Stand-in for the host automation framework (not its real code): a folder of devices inside a network.
package javax.baja.driver;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BDeviceFolder
  extends BFolder
  implements BIDeviceFolder
{
  public static final Type TYPE = Sys.loadType(BDeviceFolder.class);
  public Type getType() { return TYPE; }

  public Type getDeviceType()
  {
    for (BComponent c = getParentComponent(); c != null; c = c.getParentComponent())
      if (c instanceof BIDeviceFolder) return ((BIDeviceFolder)c).getDeviceType();
    return null;
  }

  public Type getDeviceFolderType() { return TYPE; }
}
