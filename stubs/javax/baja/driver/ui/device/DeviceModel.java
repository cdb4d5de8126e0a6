// Stand-in for the host automation framework (not its real code): device manager table: devices and device folders.
package javax.baja.driver.ui.device;

import javax.baja.driver.BDevice;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class DeviceModel
  extends MgrModel
{
  public DeviceModel(BDeviceManager manager) { super(manager); }

  public Type[] getIncludeTypes()
  {
    BIDeviceFolder folder = (BIDeviceFolder)getManager().getCurrentValue();
    Type device = folder.getDeviceType();
    return new Type[] { device != null ? device : BDevice.TYPE, folder.getDeviceFolderType() };
  }

  public MgrTypeInfo[] getNewTypes()
  {
    Type device = ((BIDeviceFolder)getManager().getCurrentValue()).getDeviceType();
    return device == null ? new MgrTypeInfo[0] : MgrTypeInfo.makeArray(device);
  }
}
