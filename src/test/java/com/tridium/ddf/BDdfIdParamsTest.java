/*
 * Checks that BDdfIdParams.toString lists only the non-hidden properties, as "Name value" pairs
 * joined by commas. Also checks that BDdfDiscoverParams.countTo counts both ends and gives 0 when
 * the end is below the start.
 */
package com.tridium.ddf;

import static org.junit.jupiter.api.Assertions.*;

import com.example.ddfexample.*;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.*;

import org.junit.jupiter.api.Test;

/**
 * BDdfIdParams.toString; BDdfDiscoverParams.countTo.
 */
class BDdfIdParamsTest
{
  /** Ids of two shown properties and a hidden one. */
  public static class BTwoPartId extends BDdfIdParams
  {
    public static final Property address = newProperty(0, 5, null);
    /**
     * Hidden, so it does not appear between Address 5 and Port 2.
     */
    public static final Property secret = newProperty(Flags.HIDDEN, 9, null);
    public static final Property port = newProperty(0, 2, null);
    public static final Type TYPE = Sys.loadType(BTwoPartId.class);
    public Type getType() { return TYPE; }
  }

  @Test
  void toStringListsShownProperties()
  {
    assertEquals("Address 5,Port 2", new BTwoPartId().toString(null));
    BExampleDeviceId id = new BExampleDeviceId(5);
    id.setFlags(BExampleDeviceId.address, Flags.HIDDEN);
    assertEquals("", id.toString(null));
  }

  @Test
  void countToCountsBothEnds()
  {
    // 1 to 5 gives 5, 3 to 3 gives 1, and 5 to 1 gives 0.
    assertEquals(5, new BExampleDiscoverParams(1).countTo(new BExampleDiscoverParams(5)));
    assertEquals(1, new BExampleDiscoverParams(3).countTo(new BExampleDiscoverParams(3)));
    assertEquals(0, new BExampleDiscoverParams(5).countTo(new BExampleDiscoverParams(1)));
  }
}
