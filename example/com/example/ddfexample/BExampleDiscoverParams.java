/*
 * Steps device discovery through bus addresses. Each step is a copy of these parameters holding
 * one address, and the framework walks from the first step to the last by comparing addresses.
 * Each address is asked with BExampleDiscoverRequest, and its answer becomes a BExampleDeviceLeaf.
 */
package com.example.ddfexample;

import com.tridium.ddf.identify.BDdfDiscoverParams;
import com.tridium.ddf.identify.BIDdfDiscoverParams;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Device discovery asks each bus address in turn.
 */
public class BExampleDiscoverParams
  extends BDdfDiscoverParams
{
  public static final Property address = newProperty(0, 1, null);
  public int getAddress() { return getInt(address); }
  public void setAddress(int v) { setInt(address, v, null); }

  public static final Type TYPE = Sys.loadType(BExampleDiscoverParams.class);
  public Type getType() { return TYPE; }

  public BExampleDiscoverParams() {}
  public BExampleDiscoverParams(int a) { setAddress(a); }

  public Type getDiscoveryLeafType() { return BExampleDeviceLeaf.TYPE; }
  public Type getDiscoverRequestType() { return BExampleDiscoverRequest.TYPE; }

  public BIDdfDiscoverParams getFirst() { return at(1); }
  public BIDdfDiscoverParams getLast() { return at(255); }
  /**
   * From address 5 the next step is 6; the copy leaves this step unchanged.
   */
  public BIDdfDiscoverParams getNext() { return at(getAddress() + 1); }
  /**
   * Only addresses are compared, so p must also be a BExampleDiscoverParams.
   */
  public boolean isAfter(BIDdfDiscoverParams p) { return getAddress() > ((BExampleDiscoverParams)p).getAddress(); }

  /**
   * newCopy keeps the runtime type, so a BExamplePointDiscoverParams stays one after stepping.
   */
  BExampleDiscoverParams at(int a)
  {
    BExampleDiscoverParams p = (BExampleDiscoverParams)newCopy();
    p.setAddress(a);
    return p;
  }
}
