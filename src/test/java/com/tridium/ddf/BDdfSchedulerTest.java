package com.tridium.ddf;

import static org.junit.jupiter.api.Assertions.*;

import static com.example.ddfexample.StationTest.waitFor;

import java.util.*;

import com.tridium.ddf.clock.BDdfScheduler;

import javax.baja.sys.*;

import org.junit.jupiter.api.Test;

class BDdfSchedulerTest
{
  static final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

  /** Records its label when its action runs. */
  public static class BHit extends BComponent
  {
    public static final Action hit = newAction(0, null);
    public static final Type TYPE = Sys.loadType(BHit.class);
    public Type getType() { return TYPE; }
    public BHit() {}
    BHit(String label) { this.label = label; }
    public void doHit() { hits.add(label); }
    String label;
  }

  static Clock.Ticket at(String label, long ms) { return BDdfScheduler.INSTANCE.schedule(new BHit(label), ms, BHit.hit, null); }

  @Test
  void runsInDueOrderAndNeverRunsACancelledTicket()
  {
    Clock.Ticket a = at("a", 400);
    at("b", 150);
    at("c", 250);
    Clock.Ticket d = at("d", 300);
    d.cancel();
    assertTrue(d.isExpired());
    assertFalse(a.isExpired());
    waitFor(() -> hits.size() == 3);
    assertEquals("[b, c, a]", hits.toString());
    assertTrue(a.isExpired());
  }
}
