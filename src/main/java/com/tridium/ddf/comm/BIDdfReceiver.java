/*
 * Declares the frame receiver of a DDF communicator, which is started and stopped, reports its
 * communicator and response timeout, and returns received data frames from receiveFrame.
 */
package com.tridium.ddf.comm;

import com.tridium.ddf.IDdfFacetConst;

import javax.baja.sys.BInterface;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An object that handles frame reception.
 *
 */
public interface BIDdfReceiver extends BInterface, IDdfFacetConst
{
  public static final Type TYPE = Sys.loadType(BIDdfReceiver.class);

  void startReceiver();

  void stopReceiver();

  BIDdfCommunicator getDdfCommunicator();

  BRelTime getResponseTimeout();

  IDdfDataFrame receiveFrame();
}
