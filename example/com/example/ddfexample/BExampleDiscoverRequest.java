/*
 * Builds the discover frame for one polled address and turns a matching reply into a single device
 * leaf. The address comes from the discover parameters, not from a device id, so the frame can
 * reach an address where no device has been added yet.
 */
package com.example.ddfexample;

import java.nio.charset.StandardCharsets;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfDiscoveryRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.discover.BIDdfDiscoveryObject;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * "DISC" to the address in the discover parameters; a device there answers with its name.
 */
public class BExampleDiscoverRequest
  extends BDdfDiscoveryRequest
{
  public static final Type TYPE = Sys.loadType(BExampleDiscoverRequest.class);
  public Type getType() { return TYPE; }

  public BSimple getTag() { return tag; }

  int address() { return ((BExampleDiscoverParams)getDiscoverParameters()).getAddress(); }

  public byte[] toByteArray()
  {
    // With tag 7 and address 3 the frame is "7 3 DISC" followed by a newline.
    return (tag + " " + address() + " DISC\n").getBytes(StandardCharsets.US_ASCII);
  }

  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    String[] values = ExampleFrames.reply(this, frame);
    // A null return means the frame carries another request's tag or no OK or PART.
    if (values == null) return null;
    // A reply with no values gives a leaf with an empty name; tokens after the first are dropped.
    BExampleDeviceLeaf leaf = new BExampleDeviceLeaf(address(), values.length > 0 ? values[0] : "");
    return new BExampleDiscoverResponse(new BIDdfDiscoveryObject[] { leaf });
  }

  /**
   * Each request gets a new tag, which the receiver uses to match replies to it.
   */
  private final BSimple tag = ExampleFrames.nextTag();
}
