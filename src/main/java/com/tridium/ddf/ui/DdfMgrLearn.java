/*
 * Fills a manager's learn pane. Its columns and target types come from DdfMgrLearnUtil. A row is
 * matched to a component, or copied onto one, only when the row object is a BIDdfDiscoveryLeaf;
 * any other row object matches nothing and updates nothing. When the discovery job completes, the
 * whole manager is loaded again through DdfMgrUtil.doLoadManager.
 */
package com.tridium.ddf.ui;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.discover.BIDdfDiscoveryLeaf;

import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * DdfMgrLearn is the learn pane of the DDF device and point managers: its rows are the discovery
 * objects in the discovery host's folder.
 */
public class DdfMgrLearn
  extends MgrLearn
  implements IDdfFacetConst
{
  public DdfMgrLearn(BAbstractManager mgr)
  {
    super(mgr);
  }

  protected MgrColumn[] makeColumns()
  {
    return DdfMgrLearnUtil.makeColumns(getManager());
  }

  public MgrTypeInfo[] toTypes(Object discovery)
  {
    return DdfMgrLearnUtil.toTypes(discovery);
  }

  public boolean isExisting(Object discovery, BComponent comp)
  {
    // The leaf decides the match on its own, and it is passed a null context here.
    return discovery instanceof BIDdfDiscoveryLeaf &&
      ((BIDdfDiscoveryLeaf)discovery).isExisting(comp, null);
  }

  protected void updateTarget(Object discovery, BComponent target)
  {
    if (discovery instanceof BIDdfDiscoveryLeaf)
      ((BIDdfDiscoveryLeaf)discovery).updateTarget(target);
  }

  protected void jobComplete(BJob job)
  {
    DdfMgrUtil.doLoadManager(getManager());
  }
}
