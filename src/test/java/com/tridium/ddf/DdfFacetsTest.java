/*
 * Tests that DdfFacets.combine merges keys with the later argument winning, and which column flag
 * bits DdfMgrColumnUtil derives from a slot's flags and facets.
 */
package com.tridium.ddf;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.ddf.ui.DdfMgrColumnUtil;

import javax.baja.sys.*;

import org.junit.jupiter.api.Test;

/**
 * DdfFacets combine; the manager column flags made from the DdfFacets flags.
 */
class DdfFacetsTest implements IDdfFacetConst
{
  final BComponent c = new BComponent();

  /**
   * Each call adds a new empty string property to the one shared component, named from the current
   * property count (p0, p1, ...), so names never clash.
   */
  Property slot(int flags, BFacets facets) { return c.add("p" + c.getPropertiesArray().length, BString.make(""), flags, facets); }

  @Test
  void combineMergesLeftToRightLaterWins()
  {
    // f[i] sets k<i> and k<i+1> to i: each key keeps the value of the later of the two
    BFacets[] f = new BFacets[10];
    for (int i = 0; i < 10; i++) f[i] = BFacets.make(new String[] { "k" + i, "k" + (i + 1) }, new BInteger[] { BInteger.make(i), BInteger.make(i) });
    BFacets all = DdfFacets.combine(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9]);
    // Worked case: k3 is set to 2 by f[2] and to 3 by f[3], and 3 is expected.
    for (int i = 0; i < 10; i++) assertEquals(i, all.geti("k" + i, -1));
  }

  @Test
  void mgrColumnFlags()
  {
    assertEquals(0x1, flags(0, MGR_INCLUDE));
    assertEquals(0x3, flags(0, DdfFacets.combine(MGR_INCLUDE, MGR_OPTIONAL_IN_TABLE)));
    assertEquals(0x0, flags(0, DdfFacets.combine(MGR_INCLUDE, MGR_NOT_IN_DIALOG)));
    assertEquals(0x5, flags(0, DdfFacets.combine(MGR_INCLUDE, MGR_READONLY)));
    // Without the include facet, or with it false, only 0x2 is expected; the slot's READONLY flag
    // adds 0x4, as MGR_READONLY does.
    assertEquals(0x2, flags(0, null));
    assertEquals(0x2, flags(0, BFacets.make("MgrInclude", BBoolean.FALSE)));
    assertEquals(0x6, flags(Flags.READONLY, null));
  }

  int flags(int slotFlags, BFacets facets) { return DdfMgrColumnUtil.getMgrColumnFlags(c, slot(slotFlags, facets)); }
}
