/*
 * Records the device address and event text of frames that carry EVT, as each one arrives.
 */
package com.example.ddfexample;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.defaultComm.BDdfUnsolicitedMgr;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Keeps the text of the last event frame that a device sent on its own.
 */
public class BExampleUnsolicitedMgr
  extends BDdfUnsolicitedMgr
{
  public static final Property lastEvent = newProperty(0, "", null);
  public String getLastEvent() { return getString(lastEvent); }

  public static final Type TYPE = Sys.loadType(BExampleUnsolicitedMgr.class);
  public Type getType() { return TYPE; }

  protected void processUnsolicitedFrame(IDdfDataFrame frame)
  {
    String[] t = ExampleFrames.tokens(frame);
    // The frame "0 4 EVT alarm" stores "4:alarm"; any other frame, or one with fewer than four
    // tokens, clears the value to empty.
    setString(lastEvent, t.length > 3 && t[2].equals("EVT") ? t[1] + ":" + t[3] : "", null);
  }
}
