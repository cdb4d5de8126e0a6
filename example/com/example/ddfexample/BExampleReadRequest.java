/*
 * Reads the registers of all readables in one frame and collects the reply, whether it comes as
 * one OK frame or as PART frames and then a last frame. Each call to processReceive returns the
 * values gathered so far, marked complete only when the frame is not a PART.
 */
package com.example.ddfexample;

import java.util.ArrayList;
import java.util.List;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfReadRequest;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * "READ reg..." for the registers of all its readables, answered in one frame or in parts.
 */
public class BExampleReadRequest
  extends BDdfReadRequest
{
  public static final Type TYPE = Sys.loadType(BExampleReadRequest.class);
  public Type getType() { return TYPE; }

  public BSimple getTag() { return tag; }

  public byte[] toByteArray()
  {
    StringBuilder s = new StringBuilder("READ");
    IDdfReadable[] rs = getReadableSource();
    // Registers T1 and T2 to address 2 with tag 5 give "5 2 READ T1 T2"; with no readables the
    // frame is just READ. Each readable must be a BExampleProxyExt.
    for (int i = 0; rs != null && i < rs.length; i++)
      s.append(' ').append(((BExampleProxyExt)rs[i]).getExamplePointId().getRegister());
    return ExampleFrames.request(this, s.toString());
  }

  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    String[] values = ExampleFrames.reply(this, frame);
    if (values == null) return null;
    // Values add up across frames: "PART 12" and then "PART 0" hold 12 and 0, and a final "OK"
    // adds any values it carries.
    for (String v : values) received.add(v);
    // Values keep the order of the readables, which is how the response pairs them.
    return new BExampleReadResponse(getReadableSource(), received.toArray(new String[0]), !ExampleFrames.isPart(frame));
  }

  private final BSimple tag = ExampleFrames.nextTag();
  /**
   * Holds every value received so far for this request.
   */
  private final List<String> received = new ArrayList<>();
}
