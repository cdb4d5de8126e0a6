/*
 * Builds a PING frame to the device's address. Any OK or PART reply with this request's tag counts
 * as the device answering.
 */
package com.example.ddfexample;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfPingRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * "PING": any OK answer means the device is there.
 */
public class BExamplePingRequest
  extends BDdfPingRequest
{
  public static final Type TYPE = Sys.loadType(BExamplePingRequest.class);
  public Type getType() { return TYPE; }

  public BSimple getTag() { return tag; }

  public byte[] toByteArray() { return ExampleFrames.request(this, "PING"); }

  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    // An ERR reply throws inside reply; a frame that carries another tag gives null here.
    return ExampleFrames.reply(this, frame) == null ? null : new BExampleResponse();
  }

  /**
   * Each request takes a new tag when it is created.
   */
  private final BSimple tag = ExampleFrames.nextTag();
}
