/*
 * Builds the column set for the database pane of a DDF device or point manager. A default instance
 * of the type that the manager's folder declares supplies both the device-extension column and the
 * trailing per-property columns. So makeColumns fails through DdfMgrUtil when the manager is
 * neither kind or the folder names no type.
 */
package com.tridium.ddf.ui;

import com.tridium.ddf.IDdfFacetConst;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceExtsColumn;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.sys.BComponent;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;

public class DdfMgrModelUtil
  implements IDdfFacetConst
{
  protected DdfMgrModelUtil() {}
  
  public static MgrColumn[] makeColumns(BAbstractManager mgr)
  {
    // The Array is typed with the MgrColumn element class, which is why the result of trim can be
    // cast to MgrColumn[]. The class is loaded once and cached in the static field.
    Array data = new Array(mgrColumnClass != null ? mgrColumnClass:(mgrColumnClass = loadClass("[Ljavax.baja.workbench.mgr.MgrColumn;", false)));
    BComponent inst = DdfMgrUtil.getDatabaseInstanceDefault(mgr);
    final int flags = 2;
    data.add(new MgrColumn.Path(flags));
    data.add(new MgrColumn.Name());
    data.add(new MgrColumn.Type());

    if (mgr instanceof BDeviceManager)
    {                                                           
      final BDevice device = (BDevice)inst;
      data.add(new DeviceExtsColumn(device));
    }
    else if (mgr instanceof BPointManager)
    {
      data.add(
        new DdfMgrColumnUtil.DdfMgrProp(
          BControlPoint.facets, 3));

      data.add(
        new MgrColumn.ToString(
          Lexicon.make(
            (bPointManagerClass != null ? bPointManagerClass : (bPointManagerClass = loadClass("[Ljavax.baja.driver.ui.point.BPointManager;", false)))).getText("out"), 0));
    }

    // Columns derived from the default instance always follow the fixed path, name and type
    // columns and the manager-specific ones.
    data.addAll(DdfMgrColumnUtil.getColumnsFor(inst));

    return (MgrColumn[])data.trim();
  }

  static Class mgrColumnClass;
  static Class bPointManagerClass;

  /**
   * Loads the named array class and, when array is false, returns its element class. A missing
   * class surfaces as NoClassDefFoundError.
   */
  static Class loadClass( String forName, boolean array )
  {
    try
    {
      Class ret = Class.forName(forName);
      return array ? ret : ret.getComponentType();
    }
    catch( ClassNotFoundException ce )
    {
      throw new NoClassDefFoundError( ce.getMessage() );
    }
  }
}
