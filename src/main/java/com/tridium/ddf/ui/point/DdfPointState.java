package com.tridium.ddf.ui.point;

import com.tridium.ddf.ui.DdfMgrStateUtil;

import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrState;

/**
 * DdfPointState keeps the learn job of the point manager across closing and reopening it.
 */
public class DdfPointState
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
