/*
 * Replaces the queueing manager with one whose start, stop and enqueue do nothing, so unsolicited
 * frames routed here are dropped.
 */
package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.IDdfDataFrame;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfNullUnsolicitedMgr drops every unsolicited frame; it runs no thread.
 */
public class BDdfNullUnsolicitedMgr
  extends BDdfUnsolicitedMgr
{
  public static final Type TYPE = Sys.loadType(BDdfNullUnsolicitedMgr.class);
  public Type getType() { return TYPE; }

  public void startUnsolicitedMgr()
  {
  }

  public void stopUnsolicitedMgr()
  {
  }

  /**
   * Overrides the counting enqueue too, so unsolicitedFrameCount stays at zero.
   */
  public void enqueueUnsolicitedFrame(IDdfDataFrame frame)
  {
  }
}
