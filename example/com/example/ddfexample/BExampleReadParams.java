/*
 * Holds a block number, 1 unless set, and names BExampleReadRequest as the request that reads
 * points with these parameters.
 */
package com.example.ddfexample;

import com.tridium.ddf.identify.BDdfReadParams;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Points of the same block are read together by one request.
 */
public class BExampleReadParams
  extends BDdfReadParams
{
  public static final Property block = newProperty(0, 1, null);
  public int getBlock() { return getInt(block); }
  public void setBlock(int v) { setInt(block, v, null); }

  public static final Type TYPE = Sys.loadType(BExampleReadParams.class);
  public Type getType() { return TYPE; }

  public Type getReadRequestType() { return BExampleReadRequest.TYPE; }
}
