package com.tridium.ddf.comm.req;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;

/**
 * Something whose value a write request writes.
 */
public interface IDdfWritable
{
  BStatusValue getWriteValue();

  BFacets getFacets();

  void writeOk(BStatusValue v);

  void writeFail(String cause);
}
