package com.example.ddfexample;

import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.BIDdfMultiFrameResponse;
import com.tridium.ddf.comm.rsp.BIDdfReadResponse;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The register values of a read (or of the register a write set), in the order of the readables.
 * A reply sent in parts is complete with its last frame.
 */
public class BExampleReadResponse
  extends BDdfResponse
  implements BIDdfReadResponse, BIDdfMultiFrameResponse
{
  public static final Type TYPE = Sys.loadType(BExampleReadResponse.class);
  public Type getType() { return TYPE; }

  public BExampleReadResponse() {}

  BExampleReadResponse(IDdfReadable[] readables, String[] values, boolean complete)
  {
    this.readables = readables;
    this.values = values;
    this.complete = complete;
  }

  public boolean isComplete() { return complete; }

  /** The value of the readable's register, of the kind of its point's out. */
  public BStatusValue parseReadValue(IDdfReadable r)
  {
    for (int i = 0; readables != null && i < readables.length && i < values.length; i++)
    {
      if (readables[i] != r) continue;
      String v = values[i];
      BStatusValue kind = ((BExampleProxyExt)r).getParentPoint().getOutStatusValue();
      if (kind instanceof BStatusNumeric) return new BStatusNumeric(Double.parseDouble(v));
      if (kind instanceof BStatusBoolean) return new BStatusBoolean(v.equals("1") || v.equals("true"));
      if (kind instanceof BStatusEnum) return new BStatusEnum(BDynamicEnum.make((int)Double.parseDouble(v)));
      return new BStatusString(v);
    }
    return null;
  }

  private IDdfReadable[] readables;
  private String[] values = new String[0];
  private boolean complete = true;
}
