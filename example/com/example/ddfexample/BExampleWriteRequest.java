/*
 * Sends one register's new value to the device and reports back the value the device returns as
 * the point's new value. BExampleAutoRequest extends it and uses register() with its own frame.
 */
package com.example.ddfexample;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfWriteRequest;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.req.IDdfWritable;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * "WRITE reg value"; the device answers with the register's new value.
 */
public class BExampleWriteRequest
  extends BDdfWriteRequest
{
  public static final Type TYPE = Sys.loadType(BExampleWriteRequest.class);
  public Type getType() { return TYPE; }

  public BSimple getTag() { return tag; }

  public byte[] toByteArray()
  {
    // Only the first writable is sent; register() reads the same element.
    IDdfWritable w = getWritableSource()[0];
    double v = getRawValue(w);
    // Whole values are sent without a fraction: 21.0 becomes "21", while 21.5 stays "21.5".
    String value = (v == Math.rint(v)) ? String.valueOf((long)v) : String.valueOf(v);
    return ExampleFrames.request(this, "WRITE " + register() + ' ' + value);
  }

  String register() { return ((BExampleProxyExt)getWritableSource()[0]).getExamplePointId().getRegister(); }

  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    String[] values = ExampleFrames.reply(this, frame);
    if (values == null) return null;
    // The reply is handled like a read of the one written proxy, which must also be an
    // IDdfReadable.
    return new BExampleReadResponse(new IDdfReadable[] { (IDdfReadable)getWritableSource()[0] }, values, true);
  }

  private final BSimple tag = ExampleFrames.nextTag();
}
