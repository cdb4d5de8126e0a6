/*
 * Point model whose table columns come from DdfMgrModelUtil for its manager instead of from the
 * base point model.
 */
package com.tridium.ddf.ui.point;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.ui.DdfMgrModelUtil;

import javax.baja.driver.ui.point.PointModel;
import javax.baja.workbench.mgr.MgrColumn;

public class DdfPointModel extends PointModel implements IDdfFacetConst
{
  public DdfPointModel(BDdfPointManager mgr)
  {
    super(mgr);
  }

  protected MgrColumn[] makeColumns()
  {
    return DdfMgrModelUtil.makeColumns(getManager());
  }
}
