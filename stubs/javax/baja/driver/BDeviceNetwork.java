// Stand-in for the host automation framework (not its real code): a network of devices with enabled and fault state.
package javax.baja.driver;

import java.util.ArrayList;
import java.util.List;

import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Keeps a network's enabled flag and status, and getDevices walks the child components
 * recursively, descending only into device folders, to gather the devices below.
 */
public abstract class BDeviceNetwork
  extends BComponent
  implements BIDeviceFolder
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);

  public static final Type TYPE = Sys.loadType(BDeviceNetwork.class);
  public Type getType() { return TYPE; }

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public boolean isDisabled() { return !getEnabled(); }
  public boolean isFault() { return getStatus().isFault(); }

  public abstract Type getDeviceType();
  public Type getDeviceFolderType() { return BDeviceFolder.TYPE; }

  /** The devices below this network, also inside device folders. */
  public BDevice[] getDevices()
  {
    List<BDevice> list = new ArrayList<>();
    collect(this, list);
    return list.toArray(new BDevice[0]);
  }

  static void collect(BComponent c, List<BDevice> list)
  {
    for (BComponent k : c.getChildComponents())
    {
      if (k instanceof BDevice) list.add((BDevice)k);
      else if (k instanceof BDeviceFolder) collect(k, list);
    }
  }
}
