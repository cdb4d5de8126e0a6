/*
 * Declares an object that communicates through the DDF, exposing the communicator it uses and
 * whether it is in fault or disabled.
 */
package com.tridium.ddf.comm;

import com.tridium.ddf.IDdfFacetConst;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An object that uses the DDF for communication.
 *
 */
public interface BIDdfCommunicating extends BInterface, IDdfFacetConst
{
  public static final Type TYPE = Sys.loadType(BIDdfCommunicating.class);

  BIDdfCommunicator getDdfCommunicator();

  boolean isFault();

  boolean isDisabled();
}
