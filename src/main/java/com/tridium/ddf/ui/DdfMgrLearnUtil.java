package com.tridium.ddf.ui;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.discover.BIDdfDiscoveryLeaf;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.ui.point.PointModel;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComplex;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class DdfMgrLearnUtil
    implements IDdfFacetConst
{
  protected DdfMgrLearnUtil() {}

  /**
   * Get the columns for the current learn results
   *
   * @param mgr mgr
   * @return columns
   */
  public static MgrColumn[] makeColumns(BAbstractManager mgr)
  {
    // The leaf is a fresh instance of the discovery leaf type, or null when the host's preferences
    // name none.
    BIDdfDiscoveryLeaf leaf = DdfMgrUtil.getDiscoveryLeafInstance(mgr);
    MgrColumn[] ret = leaf == null ? null : DdfMgrColumnUtil.getColumnsFor((BComplex)leaf);
    // Learn columns come only from the leaf. No leaf, or a leaf that yields none, is a setup error,
    // reported with the leaf's type spec, or without a leaf with the type the preferences name.
    if (ret == null || ret.length == 0)
      throw new IllegalStateException(leaf != null ?
        DdfUiLexicon.discoveryLeafNeedsMgrIncludeFacets(leaf) :
        DdfUiLexicon.LEX.getText(DdfUiLexicon.DISCOVERY_LEAF_NEEDS_MGR_INCLUDE_FACETS,
          new Object[] { DdfMgrUtil.getDiscoveryLeafType(mgr) }));
    return ret;
  }

// -------------------------------------------------------------------------
// Values
// -------------------------------------------------------------------------

  /**
   * Get the types for the given learn object.
   *
   * @param obj obj
   * @return types
   */
  public static MgrTypeInfo[] toTypes(Object obj)
  {
    // Valid types reported by the leaf take precedence. Without any, every numeric, boolean,
    // string and enum point type is offered, in that order.
    if (obj instanceof BIDdfDiscoveryLeaf)
    {
      BIDdfDiscoveryLeaf leaf = (BIDdfDiscoveryLeaf)obj;
      TypeInfo[] types = leaf.getValidDatabaseTypes();
      if (types != null && types.length > 0)
        return MgrTypeInfo.makeArray(types);
    }

    List list = new ArrayList();
    PointModel.addNumericPointTypes(list, true);
    PointModel.addBooleanPointTypes(list, true);
    PointModel.addStringPointTypes(list, true);
    PointModel.addEnumPointTypes(list, true);
    return (MgrTypeInfo[])list.toArray(new MgrTypeInfo[list.size()]);
  }
}
