/*
 * Checks poll groups on the example station. Proxies of one device with equivalent read parameters
 * share a group, while another device or another block gets a different one. A group's frequency
 * follows the fastest of its subscribed members.
 */
package com.tridium.ddf;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import com.example.ddfexample.*;
import com.tridium.ddf.poll.*;

import javax.baja.driver.util.BPollFrequency;
import javax.baja.sys.Subscriber;

import org.junit.jupiter.api.Test;

class BDdfPollGroupTest extends StationTest
{
  /** Reaches the group lookup, which is protected. */
  static class Groups extends BDdfPollGroup
  {
    /**
     * getPollGroup is protected in BDdfPollGroup, so this test subclass exposes it.
     */
    static BDdfPollGroup of(BIDdfPollable p) { return getPollGroup(p); }
  }

  @Test
  void frequencyIsTheFastestOfTheSubscribers()
  {
    BDdfPollGroup g = Groups.of(ext(s.temp));
    // No member is subscribed yet, so the group is slow. Subscribing setpoint at normal gives
    // normal, and adding temp gives fast.
    assertEquals(BPollFrequency.slow, g.getPollFrequency());
    ext(s.setpoint).setPollFrequency(BPollFrequency.normal);
    Subscriber sub = new Subscriber();
    sub.subscribe(s.setpoint);
    assertEquals(BPollFrequency.normal, g.getPollFrequency());
    sub.subscribe(s.temp);
    assertEquals(BPollFrequency.fast, g.getPollFrequency());
    sub.unsubscribeAll();
  }

  @Test
  void equivalentReadParametersOfADeviceShareAGroup()
  {
    BDdfPollGroup g = Groups.of(ext(s.temp));
    assertSame(g, Groups.of(ext(s.setpoint)));
    assertNotSame(g, Groups.of(ext(s.flow)));
    BExampleReadParams block2 = new BExampleReadParams();
    block2.setBlock(2);
    // Block 2 moves setpoint into another group, and it leaves the old group's poll request.
    ext(s.setpoint).setReadParameters(block2);
    assertNotSame(g, Groups.of(ext(s.setpoint)));
    assertFalse(Arrays.asList(g.makePollRequest().getReadableSource()).contains(ext(s.setpoint)));
  }
}
