/*
 * Resolves what a DDF manager's views depend on by walking up the component tree from the
 * manager's current value to the nearest discovery host, network, device or point device
 * extension. The host's discovery preferences give the discovery leaf type used for learn columns.
 * The current folder gives the database type used for default instances. doLoadManager feeds the
 * contents of the host's discovery folder into the learn pane.
 */
package com.tridium.ddf.ui;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddf.BDdfNetwork;
import com.tridium.ddf.BDdfPointDeviceExt;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.discover.BDdfDiscoveryPreferences;
import com.tridium.ddf.discover.BIDdfDiscoveryHost;
import com.tridium.ddf.discover.BIDdfDiscoveryLeaf;
import com.tridium.ddf.discover.auto.BDdfAutoDiscoveryPreferences;
import com.tridium.ddf.ui.device.BDdfDeviceManager;
import com.tridium.ddf.ui.point.BDdfPointManager;

import javax.baja.driver.BIDeviceFolder;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.workbench.mgr.BAbstractManager;

/**
 * DdfMgrUtil manager utilities
 *
 */
public class DdfMgrUtil
  implements IDdfFacetConst
{
  protected DdfMgrUtil() {}

// -------------------------------------------------------------------------
// Types
// -------------------------------------------------------------------------

  public static Type getDiscoveryLeafType(final BAbstractManager mgr)
  {
    BIDdfDiscoveryHost host = findDiscoveryHost(mgr);
    if (host != null)
    {
      BDdfDiscoveryPreferences prefs = host.getDiscoveryPreferences();
      if (prefs != null)
      {
        // Only preferences of a subclass of BDdfAutoDiscoveryPreferences yield a leaf type. The
        // exact base type, any other preferences class, a missing host or missing preferences all
        // give null.
        if (prefs instanceof BDdfAutoDiscoveryPreferences)
        {
          // can use for auto-discovery
          if (prefs.getType() != BDdfAutoDiscoveryPreferences.TYPE)
            return ((BDdfAutoDiscoveryPreferences)prefs).getDiscoveryLeafType();
        }
      }
    }

    return null;
  }

  public static BIDdfDiscoveryLeaf getDiscoveryLeafInstance(final BAbstractManager mgr)
  {
    // Returns a fresh instance on each call. A type that does not implement BIDdfDiscoveryLeaf
    // gives null rather than a cast error.
    Type type = getDiscoveryLeafType(mgr);
    if (type != null)
    {
      if (type.is(BIDdfDiscoveryLeaf.TYPE))
        return (BIDdfDiscoveryLeaf)type.getInstance();
      else return null;
    }
    else return null;
  }

  public static Type getDatabaseType(final BAbstractManager mgr)
  {
    // Point managers take the proxy extension type from their point folder, and device managers
    // take the device type from their device folder; the current value is cast to that folder
    // kind. Any other manager class throws.
    if (mgr instanceof BDdfPointManager)
    {
      BIPointFolder folder = (BIPointFolder)mgr.getCurrentValue();
      Type type = folder.getProxyExtType();
      // A folder that declares no type is reported with its own type spec, so the message names
      // the folder's type.
      if (type == null)
        throw new BajaRuntimeException(
          DdfUiLexicon.LEX.getText(
            "MustSpecifyProxyExtType",
            new Object[] { mgr.getCurrentValue().getType().getTypeSpec() }));

      return type;
    }
    else if (mgr instanceof BDdfDeviceManager)
    {
      BIDeviceFolder folder = (BIDeviceFolder)mgr.getCurrentValue();
      Type type = folder.getDeviceType();
      if (type == null)
        throw new BajaRuntimeException(
          DdfUiLexicon.LEX.getText(
            "MustSpecifyDeviceType",
            new Object[] { mgr.getCurrentValue().getType().getTypeSpec() }));

      return type;
    }
    else throw new BajaRuntimeException("Not Implemented");
  }

  public static BComponent getDatabaseInstanceDefault(final BAbstractManager mgr)
  {
    // Creates a new unparented instance on each call. Errors from getDatabaseType propagate
    // unchanged.
    return (BComponent)getDatabaseType(mgr).getInstance();
  }

// -------------------------------------------------------------------------
// Network, Device Lookup
// -------------------------------------------------------------------------

  public static BIDdfDiscoveryHost findDiscoveryHost(final BAbstractManager mgr)
  {
    // The cast accepts null, and a null current value makes the lookup return null.
    return findDiscoveryHost((BComplex)mgr.getCurrentValue());
  }

  protected static BIDdfDiscoveryHost findDiscoveryHost(final BComplex comp)
  {
    if (comp == null)
      return null;

    // The component itself is checked first, so a host that is the current value is found.
    // Recursion stops at the root, whose parent is null.
    if (comp instanceof BIDdfDiscoveryHost)
      return (BIDdfDiscoveryHost)comp;
    else return findDiscoveryHost(comp.getParent());
  }

  public static BDdfNetwork findDdfNetwork(final BAbstractManager mgr)
  {
    return findDdfNetwork((BComplex)mgr.getCurrentValue());
  }

  public static BDdfDevice findDdfDevice(final BAbstractManager mgr)
  {
    return findDdfDevice((BComplex)mgr.getCurrentValue());
  }

  public static BDdfPointDeviceExt findDdfPointDeviceExt(final BAbstractManager mgr)
  {
    return findDdfPointDeviceExt((BComplex)mgr.getCurrentValue());
  }

  /**
   * Same walk as findDiscoveryHost. For example, from a point folder under a device under a
   * network, the device lookup stops at the device, while the network lookup goes one level
   * higher.
   */
  protected static BDdfNetwork findDdfNetwork(final BComplex comp)
  {
    if (comp == null)
      return null;

    if (comp instanceof BDdfNetwork)
      return (BDdfNetwork)comp;
    else return findDdfNetwork(comp.getParent());
  }

  protected static BDdfDevice findDdfDevice(final BComplex comp)
  {
    if (comp == null)
      return null;

    if (comp instanceof BDdfDevice)
      return (BDdfDevice)comp;
    else return findDdfDevice(comp.getParent());
  }

  protected static BDdfPointDeviceExt findDdfPointDeviceExt(final BComplex comp)
  {
    if (comp == null)
      return null;

    if (comp instanceof BDdfPointDeviceExt)
      return (BDdfPointDeviceExt)comp;
    else return findDdfPointDeviceExt(comp.getParent());
  }

  public static void doLoadManager(final BAbstractManager mgr)
  {
    BIDdfDiscoveryHost host = findDiscoveryHost(mgr);
    if (host != null)
    {
      final BFolder folder = host.getDiscoveryFolder();
      if (folder != null)
      {
        // getChildren receives the BIDdfDiscoveryObject class, so only children of that type
        // become learn roots.
        Object[] learn = folder.getChildren(bDdfDiscoveryObjectClass != null ? bDdfDiscoveryObjectClass:(bDdfDiscoveryObjectClass = loadClass("[Lcom.tridium.ddf.discover.BIDdfDiscoveryObject;", false)));
        // Learn mode turns on whenever an array comes back, even an empty one, unless the manager
        // has no learn pane (its driver offers no discovery).
        if (learn != null && mgr.getLearn() != null)
        {
          // Roots are set before learn mode is selected, so they are already in place when learn
          // mode turns on.
          mgr.getLearn().updateRoots(learn);
          mgr.getController().learnMode.setSelected(true);
        }
      }
    }
  }

  static Class bDdfDiscoveryObjectClass;

  /**
   * Resolves the array descriptor and returns its element class unless array is true; a missing
   * class becomes NoClassDefFoundError.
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
