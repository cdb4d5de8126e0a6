/*
 * Asks one device for its register list and turns each value token of the reply into a point leaf
 * with a register name and a kind.
 */
package com.example.ddfexample;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfDiscoveryRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.discover.BIDdfDiscoveryObject;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * "PTS": the device answers with its registers as "reg:kind".
 */
public class BExamplePointDiscoverRequest
  extends BDdfDiscoveryRequest
{
  public static final Type TYPE = Sys.loadType(BExamplePointDiscoverRequest.class);
  public Type getType() { return TYPE; }

  public BSimple getTag() { return tag; }

  public byte[] toByteArray() { return ExampleFrames.request(this, "PTS"); }

  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    String[] values = ExampleFrames.reply(this, frame);
    if (values == null) return null;
    // There is one leaf for each token, so an OK reply with no values gives an empty list.
    BIDdfDiscoveryObject[] leaves = new BIDdfDiscoveryObject[values.length];
    for (int i = 0; i < values.length; i++)
    {
      // "T1:boolean" gives register T1 of kind boolean; "T2" alone gives kind numeric; anything
      // after a second colon is dropped.
      String[] rk = values[i].split(":");
      leaves[i] = new BExamplePointLeaf(rk[0], rk.length > 1 ? rk[1] : "numeric");
    }
    return new BExampleDiscoverResponse(leaves);
  }

  /**
   * A new tag for each request matches its reply.
   */
  private final BSimple tag = ExampleFrames.nextTag();
}
