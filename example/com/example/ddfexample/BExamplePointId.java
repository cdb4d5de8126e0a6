/*
 * Identifies a point by its register name, empty until set and shown in the point manager. Point
 * leaves and proxy extensions copy this id and compare copies of it.
 */
package com.example.ddfexample;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The register of a point.
 */
public class BExamplePointId
  extends BDdfIdParams
{
  public static final Property register = newProperty(0, "", IDdfFacetConst.MGR_INCLUDE);
  public String getRegister() { return getString(register); }
  public void setRegister(String v) { setString(register, v, null); }

  public static final Type TYPE = Sys.loadType(BExamplePointId.class);
  public Type getType() { return TYPE; }

  public BExamplePointId() {}
  public BExamplePointId(String r) { setRegister(r); }
}
