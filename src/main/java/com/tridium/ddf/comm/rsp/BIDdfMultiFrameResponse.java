package com.tridium.ddf.comm.rsp;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This interface marks a Response as perhaps of a multi-frame type, 
 * so that responses from the same device keep being expected
 * until BIDdfMultiFrameResponse.isComplete() returns true.
 * 
 * Implementation example:
 * <p>
 * BXxxMultiFrameResponse extends BXxxResponse
 * implements BIDdfMultiFrameResponse {
 * ...
 * }
 * 
 */
public interface BIDdfMultiFrameResponse
  extends BIDdfResponse
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BIDdfMultiFrameResponse.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
 

  /**
   * Return true if this response is complete.
   */
  public boolean isComplete();
}
