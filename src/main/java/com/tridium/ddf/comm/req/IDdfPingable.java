package com.tridium.ddf.comm.req;

/**
 * Something whose health a ping request checks.
 */
public interface IDdfPingable
{
  void pingOk();

  void pingFail(String cause);
}
