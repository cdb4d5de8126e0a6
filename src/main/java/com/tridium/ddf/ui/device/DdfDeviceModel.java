/*
 * Supplies the device manager's table model for a device folder. The constructor sets base device
 * and folder types. Then init replaces them with the types the viewed folder declares and rejects
 * a missing or abstract device type before the base init runs. After that, load hooks each loaded
 * device's communicator into the manager's event registration, and getNewTypes lists the types
 * offered when creating devices.
 */
package com.tridium.ddf.ui.device;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.ui.DdfMgrModelUtil;
import com.tridium.ddf.ui.DdfUiLexicon;

import javax.baja.driver.BDeviceFolder;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class DdfDeviceModel extends DeviceModel implements IDdfFacetConst
{
  public DdfDeviceModel(BDdfDeviceManager mgr)
  {
    super(mgr);
    initTypes();
  }

  protected MgrColumn[] makeColumns()
  {
    return DdfMgrModelUtil.makeColumns(getManager());
  }

  public void init()
  {
    folder = (BIDeviceFolder)getManager().getCurrentValue();

    try
    {
      // If either call throws, the fields keep their current values, which are the defaults from
      // initTypes on first use. Only a null result reaches the check below.
      deviceType = folder.getDeviceType();
      folderType = folder.getDeviceFolderType();
    }
    catch (Exception e)
    {
    }

    if (deviceType == null)
    {
      throw new BajaRuntimeException(DdfUiLexicon.LEX.getText("MustSpecifyDeviceType", new Object[] { folder.getType().getTypeSpec() }));
    }
    else
    {
      if (deviceType.isAbstract())
      {
        throw new BajaRuntimeException(DdfDeviceManagerLexicon.deviceTypeCannotBeAbstract(folder, deviceType));
      }
    }

    super.init();
  }

  public void load(BComponent cur)
  {
    super.load(cur);
    
    // Rows already in the table are registered here. Devices added later are handled by
    // BDdfDeviceManager.handleComponentEvent.
    BComponent[] rows = getTable().getComponentModel().getRows();
    for (int i = 0; i < rows.length; i++)
    {
      if (rows[i] instanceof BDdfDevice)
      {
        ((BDdfDeviceManager)getManager()).registerDeviceCommunicator((BDdfDevice)rows[i]);
      }
    }
  }

  public MgrTypeInfo[] getNewTypes()
  {
    if (deviceType.isAbstract())
    {
      throw new BajaRuntimeException(DdfDeviceManagerLexicon.deviceTypeCannotBeAbstract(folder, deviceType));
    }

    // The registry def proto:<type spec> defaults to false and is compared after lower-casing, so
    // True also counts.
    String protoDef = Sys.getRegistry().getDef("proto:" + deviceType.getTypeSpec().toString(), "false").toLowerCase();
    if (protoDef.equals("true"))
    {
      Array types = new Array(Sys.getRegistry().getConcreteTypes(deviceType.getTypeInfo()));
      // In the proto case, all concrete subtypes are offered except the device type itself.
      // Otherwise only that one type is offered.
      types.remove(deviceType.getTypeInfo());
      return MgrTypeInfo.makeArray((TypeInfo[])types.trim());
    }
    else
    {
      return MgrTypeInfo.makeArray(deviceType);
    }
  }

  // Private Methods
  private void initTypes()
  {
    deviceType = BDdfDevice.TYPE;
    folderType = BDeviceFolder.TYPE;
  }

  protected BIDeviceFolder folder;
  protected Type deviceType, folderType;
}
