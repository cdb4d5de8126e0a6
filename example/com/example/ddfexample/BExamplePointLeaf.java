/*
 * Describes one register found by point discovery: its point id and a kind string. The point
 * manager uses the kind to choose which point types to offer, gives the chosen point a proxy
 * extension that holds a copy of the id, and treats a point as already present when its proxy
 * extension is a BExampleProxyExt with an equal id.
 */
package com.example.ddfexample;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.discover.BIDdfDiscoveryLeaf;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringPoint;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A register found in a device: its id and kind (numeric, boolean or string).
 */
public class BExamplePointLeaf
  extends BStruct
  implements BIDdfDiscoveryLeaf
{
  public static final Property pointId = newProperty(0, new BExamplePointId(), IDdfFacetConst.MGR_INCLUDE);
  public static final Property kind = newProperty(0, "numeric", IDdfFacetConst.MGR_INCLUDE);
  public BExamplePointId getPointId() { return (BExamplePointId)get(pointId); }
  public String getKind() { return getString(kind); }

  public static final Type TYPE = Sys.loadType(BExamplePointLeaf.class);
  public Type getType() { return TYPE; }

  public BExamplePointLeaf() {}
  BExamplePointLeaf(String register, String k)
  {
    getPointId().setRegister(register);
    setString(kind, k, null);
  }

  public TypeInfo[] getValidDatabaseTypes()
  {
    // Kind boolean offers a boolean writable or a read-only boolean point, and kind string offers
    // only a read-only string point. Any other kind, numeric or unknown, offers numeric points.
    if (getKind().equals("boolean")) return new TypeInfo[] { BBooleanWritable.TYPE.getTypeInfo(), BBooleanPoint.TYPE.getTypeInfo() };
    if (getKind().equals("string")) return new TypeInfo[] { BStringPoint.TYPE.getTypeInfo() };
    return new TypeInfo[] { BNumericWritable.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo() };
  }

  /**
   * Puts a new proxy extension on the target rather than changing its old one, so no earlier
   * extension settings carry over; the target must be a control point.
   */
  public void updateTarget(BComponent target)
  {
    BExampleProxyExt ext = new BExampleProxyExt();
    ext.setPointId((BDdfIdParams)getPointId().newCopy());
    ((BControlPoint)target).setProxyExt(ext);
  }

  public boolean isExisting(BComponent target, Context cx)
  {
    // A point whose proxy extension is of another type never counts as existing.
    return target instanceof BControlPoint && ((BControlPoint)target).getProxyExt() instanceof BExampleProxyExt
      && getPointId().isExisting(((BExampleProxyExt)((BControlPoint)target).getProxyExt()).getPointId(), cx);
  }

  /**
   * Register T1 of kind boolean shows as "T1 (boolean)".
   */
  public String toString(Context cx) { return getPointId().getRegister() + " (" + getKind() + ")"; }
}
