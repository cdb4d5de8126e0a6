package com.tridium.ddf.ui.device;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddf.BDdfNetwork;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.discover.BDdfDiscoveryPreferences;
import com.tridium.ddf.discover.auto.BDdfAutoDiscoveryPreferences;
import com.tridium.ddf.ui.DdfMgrLearn;
import com.tridium.ddf.ui.DdfMgrUtil;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;

/**
 * BDdfDeviceManager is a DeviceManager for BDdfDevices.
 */
public class BDdfDeviceManager extends BDeviceManager implements IDdfFacetConst
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /**
   * @return The Type object for this instance.
   */
  public Type getType()
  {
    return TYPE;
  }

/**
 * Caches the class found by loadClass, so later reads skip the lookup.
 */
static Class bDdfDeviceManagerClass;
  /**
   * The type object for this class  (only valid if this class is a concrete class)
   * @see BObject#getType()
   */
  public static final Type TYPE = Sys.loadType(bDdfDeviceManagerClass != null ? bDdfDeviceManagerClass : (bDdfDeviceManagerClass = loadClass("[Lcom.tridium.ddf.ui.device.BDdfDeviceManager;", false)));

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /////////////////////////////////////////////////////////////////
  // Constructors
  /////////////////////////////////////////////////////////////////

  /**
   * Default constructor.
   */
  public BDdfDeviceManager()
  {
  }

  /////////////////////////////////////////////////////////////////
  // Overrides
  //////////////////////////////////////////////////////////////////
  
  public void doLoadValue(BObject obj, Context cx)
  {
    super.doLoadValue(obj, cx);
    
    // Runs after the base class has loaded the value, so the DDF setup sees the loaded manager.
    DdfMgrUtil.doLoadManager(this);
  }

  protected MgrModel makeModel()
  {
    return new DdfDeviceModel(this);
  }

  protected MgrLearn makeLearn()
  {
    // Only a driver-specific discovery leaf type gets a learn pane. None is offered when the type
    // is absent or is either of the two base preference types.
    Type discoveryType = DdfMgrUtil.getDiscoveryLeafType(this);
    if ((discoveryType == null) ||
        (discoveryType == BDdfAutoDiscoveryPreferences.TYPE) ||
        (discoveryType == BDdfDiscoveryPreferences.TYPE))
    {
      return null;
    }
    else
    {
      return new DdfMgrLearn(this);
    }
  }

  protected MgrController makeController()
  {
    return new DdfDeviceController(this);
  }

  protected MgrState makeState()
  {
    return new DdfDeviceState();
  }

  public void handleComponentEvent(BComponentEvent event)
  {
    // The base handling runs first. A BDdfDevice arriving in a property-added event then has its
    // communicator registered, the same way DdfDeviceModel.load does for rows already present.
    super.handleComponentEvent(event);
    if (event.getId() == BComponentEvent.PROPERTY_ADDED)
    {
      if (event.getValue() instanceof BDdfDevice)
      {
        registerDeviceCommunicator((BDdfDevice)event.getValue());
      }
    }
  }
  
  ////////////////////////////////////////////////////////////////
  // Public methods
  ////////////////////////////////////////////////////////////////
  
  void registerDeviceCommunicator(BDdfDevice device)
  {
    // A communicator that is not a BComponent, including null, is skipped, since instanceof is
    // false for null.
    if (device.getDdfCommunicator() instanceof BComponent)
    {
      registerForComponentEvents((BComponent)device.getDdfCommunicator(), 3);
    }
  }
  
  public BDdfNetwork getDdfNetwork()
  {
    return DdfMgrUtil.findDdfNetwork(this);
  }

  /**
   * The array name is resolved and then unwrapped. For example,
   * "[Lcom.tridium.ddf.ui.device.BDdfDeviceManager;" yields the array class, and
   * getComponentType() returns BDdfDeviceManager. A missing class becomes NoClassDefFoundError and
   * fails static init.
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
