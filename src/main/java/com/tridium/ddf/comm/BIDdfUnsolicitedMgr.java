/*
 * Declares the manager of unsolicited frames for a DDF communicator, which is started and stopped
 * and takes frames handed to it through enqueueUnsolicitedFrame.
 */
package com.tridium.ddf.comm;

import com.tridium.ddf.IDdfFacetConst;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An object that handles unsolicited frames.
 *
 */
public interface BIDdfUnsolicitedMgr extends BInterface, IDdfFacetConst
{
  public static final Type TYPE = Sys.loadType(BIDdfUnsolicitedMgr.class);

  void startUnsolicitedMgr();

  void stopUnsolicitedMgr();

  void enqueueUnsolicitedFrame(IDdfDataFrame frame);

  BIDdfCommunicator getDdfCommunicator();
}
