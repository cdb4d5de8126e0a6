package com.tridium.ddf.ui.device;

import com.tridium.ddf.ui.DdfMgrStateUtil;

import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrState;

/**
 * DdfDeviceState keeps the learn job of the device manager across closing and reopening it.
 */
public class DdfDeviceState
  extends MgrState
{
  public void save(BAbstractManager mgr)
  {
    DdfMgrStateUtil.saveState(mgr);
  }

  public void restore(BAbstractManager mgr)
  {
    DdfMgrStateUtil.restoreState(mgr);
  }
}
