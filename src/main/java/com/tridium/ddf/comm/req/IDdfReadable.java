package com.tridium.ddf.comm.req;

import javax.baja.status.BStatusValue;

/**
 * Something whose value a read request reads.
 */
public interface IDdfReadable
{
  void readOk(BStatusValue v);

  void readFail(String cause);
}
