/*
 * Keeps the learn job of a discovery host across manager instances. saveState records the job's
 * nav ord in a static table keyed by the host found above the manager's current value.
 * restoreState later reattaches that job to a manager on the same host.
 */
package com.tridium.ddf.ui;

import java.util.Hashtable;

import javax.baja.naming.BOrd;
import javax.baja.sys.BajaException;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.workbench.mgr.BAbstractManager;

public class DdfMgrStateUtil
{
  protected DdfMgrStateUtil() {}

  public static void saveState(BAbstractManager mgr)
  {
    // Nothing is saved unless the learn job is mounted in a component space.
    if (mgr == null ||
        mgr.getLearn() == null ||
        mgr.getLearn().getJob() == null ||
        mgr.getLearn().getJob().getComponentSpace() == null)
      return;
    saveState(
      DdfMgrUtil.findDiscoveryHost(mgr),
      mgr.getLearn().getJob().getNavOrd());
  }

  protected static void saveState(Object key, BOrd job)
  {
    if (key != null)
      jobTable.put(key, job);
  }

  public static void restoreState(BAbstractManager manager)
  {
    if (manager == null || manager.getLearn() == null)
      return;

    Object key = DdfMgrUtil.findDiscoveryHost(manager);
    restoreState(
      manager,
      key == null ? null : (BOrd)jobTable.get(key));
  }

  protected static void restoreState(
    BAbstractManager mgr,
    BOrd jobOrd)
  {
    // Baja failures while reattaching are ignored, which leaves the learn pane without a job; any
    // other exception is rethrown wrapped.
    try
    {
      if (jobOrd != null && mgr.getLearn() != null)
        mgr.getLearn().setJob(jobOrd);
    }
    catch (BajaException be)
    {
    }
    catch (BajaRuntimeException bre)
    {
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException(e);
    }
  }

  /**
   * Shared by every caller through the static field; a later save for the same host replaces the
   * earlier ord.
   */
  protected static Hashtable jobTable = new Hashtable();
}
