package com.tridium.ddf.comm.rsp;

import com.tridium.ddf.comm.req.IDdfReadable;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A response that holds values for readables. After a write, DdfWriteRequestUtil passes it to each
 * writable that is also a readable.
 */
public interface BIDdfReadResponse
  extends BIDdfResponse
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BIDdfReadResponse.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Parse the read value for the given readable from this response.
   */
  public BStatusValue parseReadValue(IDdfReadable r);
}
