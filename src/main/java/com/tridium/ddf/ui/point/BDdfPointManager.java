/*
 * Point manager view for proxy points. Loading a value runs the base load and then the DDF load
 * step. The model, controller and state are the DDF point variants, and the state is a
 * DdfDeviceState. A learn pane is built only when a discovery leaf type is found for this manager
 * and it is neither of the two generic preference types; otherwise makeLearn returns null and the
 * manager has no learn pane.
 */
package com.tridium.ddf.ui.point;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.discover.BDdfDiscoveryPreferences;
import com.tridium.ddf.discover.auto.BDdfAutoDiscoveryPreferences;
import com.tridium.ddf.ui.DdfMgrLearn;
import com.tridium.ddf.ui.DdfMgrUtil;
import com.tridium.ddf.ui.device.DdfDeviceState;

import javax.baja.driver.ui.point.BPointManager;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;

/**
 * BDdfPointManager is a PointManager for the proxy points under a BDdfPointDeviceExt.
 */
public class BDdfPointManager extends BPointManager implements IDdfFacetConst
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfPointManager.class);

  public BDdfPointManager()
  {
  }

  public void doLoadValue(BObject obj, Context cx)
  {
    super.doLoadValue(obj, cx);
    // Runs after the base load, so the DDF step sees the manager already loaded with the new
    // value.
    DdfMgrUtil.doLoadManager(this);
  }

  protected MgrModel makeModel()
  {
    return new DdfPointModel(this);
  }

  protected MgrLearn makeLearn()
  {
    // As in BDdfDeviceManager: only a driver-specific discovery leaf type gets a learn pane.
    Type discoveryType = DdfMgrUtil.getDiscoveryLeafType(this);
    // Example: managersOfADriverWithoutDiscoveryOpenWithoutLearn sets BDdfAutoDiscoveryPreferences
    // on dev1's points, so this branch returns null and getLearn() gives null.
    if ((discoveryType == null) ||
        (discoveryType == BDdfAutoDiscoveryPreferences.TYPE) ||
        (discoveryType == BDdfDiscoveryPreferences.TYPE))
      return null;
    else
      return new DdfMgrLearn(this);
  }

  protected MgrController makeController()
  {
    return new DdfPointController(this);
  }

  protected MgrState makeState()
  {
    return new DdfDeviceState();
  }
}
