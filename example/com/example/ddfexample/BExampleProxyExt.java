/*
 * Ties one control point to one register of its device. The point id names the register, the read
 * parameters pick the read request, and the write parameters give write and auto requests. As a
 * BIPollable it carries a poll frequency, fast unless changed.
 */
package com.example.ddfexample;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.point.BDdfProxyExt;

import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The proxy of one register; points of the same read block are polled together.
 */
public class BExampleProxyExt
  extends BDdfProxyExt
  implements BIPollable
{
  public static final Property readParameters = newProperty(0, new BExampleReadParams(), IDdfFacetConst.MGR_INCLUDE);
  public static final Property writeParameters = newProperty(0, new BExampleWriteParams(), IDdfFacetConst.MGR_INCLUDE);
  public static final Property pointId = newProperty(0, new BExamplePointId(), IDdfFacetConst.MGR_INCLUDE);
  public static final Property pollFrequency = newProperty(0, BPollFrequency.fast, null);

  public BPollFrequency getPollFrequency() { return (BPollFrequency)get(pollFrequency); }
  public void setPollFrequency(BPollFrequency v) { set(pollFrequency, v, null); }
  /**
   * Casts the inherited point id to the register id; read and write requests use it to get the
   * register name.
   */
  public BExamplePointId getExamplePointId() { return (BExamplePointId)getPointId(); }

  public static final Type TYPE = Sys.loadType(BExampleProxyExt.class);
  public Type getType() { return TYPE; }
}
