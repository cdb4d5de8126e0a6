package com.example.ddfexample;

import com.example.sim.SimBus;
import com.example.sim.SimLink;
import com.tridium.ddf.comm.defaultComm.BDdfTransmitter;
import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Sends request bytes over a link to the bus named by its port.
 */
public class BExampleTransmitter
  extends BDdfTransmitter
{
  public static final Property port = newProperty(0, "sim0", null);
  public String getPort() { return getString(port); }
  public void setPort(String v) { setString(port, v, null); }

  public static final Type TYPE = Sys.loadType(BExampleTransmitter.class);
  public Type getType() { return TYPE; }

  public void forceTransmit(BIDdfRequest req)
  {
    getLink().write(req.toByteArray());
  }

  /** Opens the link, so that frames a device sends on its own reach the receiver from the start. */
  public void startTransmitter()
  {
    super.startTransmitter();
    getLink();
  }

  /** The open link, opened on first use. */
  synchronized SimLink getLink()
  {
    if (link == null) link = SimBus.open(getPort());
    return link;
  }

  public synchronized void stopTransmitter()
  {
    super.stopTransmitter();
    if (link != null) link.close();
    link = null;
  }

  private SimLink link;
}
