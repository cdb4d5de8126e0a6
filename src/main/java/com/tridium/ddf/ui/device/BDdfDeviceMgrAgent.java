package com.tridium.ddf.ui.device;

import com.tridium.ddf.ui.DdfMgrControllerUtil;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Abstract, because doInvoke and getUiName from BIDdfDeviceMgrAgent are left to subclasses.
 */
public abstract class BDdfDeviceMgrAgent
  extends BStruct
  implements BIDdfDeviceMgrAgent
{
  public Type getType() { return TYPE; }
/**
 * Caches the class found by loadClass for the TYPE lookup below.
 */
static Class bDdfDeviceMgrAgentClass;
  public static final Type TYPE = Sys.loadType(bDdfDeviceMgrAgentClass != null ? bDdfDeviceMgrAgentClass : (bDdfDeviceMgrAgentClass = loadClass("[Lcom.tridium.ddf.ui.device.BDdfDeviceMgrAgent;", false)));
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  //--------------------------------------------------------------
  // BIDdfDeviceMgrAgent implementation
  //--------------------------------------------------------------
  
  /**
   * Updates this agent for the given manager and command.
   * The default implementation does nothing.
   */
  public void update(BDdfDeviceManager mgr, DdfMgrControllerUtil.DdfDeviceMgrAgentCommand command)
  {
  }
  //--------------------------------------------------------------
  // Miscellaneous public methods
  //--------------------------------------------------------------
  
  /**
    * @return the flags for this class and interface.
    */
  public int getFlags() { return 7; }

  /**
   * Resolves the array form of the name and returns its element class. A missing class surfaces as
   * NoClassDefFoundError during static init.
   */
  static Class loadClass(String className, boolean fullArray)
  {
    try
    {
      Class cls = Class.forName(className);
      return fullArray ? cls : cls.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
