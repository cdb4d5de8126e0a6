/*
 * Checks BDdfScheduler with BHit components that record their label in the shared hits list when
 * their action runs. Actions run in order of due time, whatever order they were scheduled in. A
 * cancelled ticket is expired at once and never runs. An action may wait on another thread that
 * schedules and cancels.
 */
package com.tridium.ddf;

import static org.junit.jupiter.api.Assertions.*;

import static com.example.ddfexample.StationTest.waitFor;

import java.util.*;

import com.tridium.ddf.clock.BDdfScheduler;

import javax.baja.sys.*;

import org.junit.jupiter.api.Test;

class BDdfSchedulerTest
{
  /**
   * Synchronized, because actions add to it on the scheduler's side while the test reads it.
   */
  static final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

  /** Records its label when its action runs, then runs its next step, if any. */
  public static class BHit extends BComponent
  {
    public static final Action hit = newAction(0, null);
    public static final Type TYPE = Sys.loadType(BHit.class);
    public Type getType() { return TYPE; }
    public BHit() {}
    BHit(String label) { this.label = label; }
    /**
     * then lets a test run more code inside the action itself.
     */
    public void doHit() { hits.add(label); if (then != null) then.run(); }
    String label;
    Runnable then;
  }

  static Clock.Ticket at(String label, long ms) { return at(new BHit(label), ms); }

  static Clock.Ticket at(BHit hit, long ms) { return BDdfScheduler.INSTANCE.schedule(hit, ms, BHit.hit, null); }

  @Test
  void runsInDueOrderAndNeverRunsACancelledTicket()
  {
    hits.clear();
    // Due times 3000, 500, 1500 and a cancelled 2000 give b, c, a.
    Clock.Ticket a = at("a", 3000);
    at("b", 500);
    at("c", 1500);
    Clock.Ticket d = at("d", 2000);
    d.cancel();
    assertTrue(d.isExpired());
    waitFor(() -> hits.size() == 3);
    assertEquals("[b, c, a]", hits.toString());
    assertTrue(a.isExpired());
  }

  @Test
  void anActionMayWaitOnAThreadThatSchedulesAndCancels()
  {
    BHit outer = new BHit("outer");
    // the wait ends after 20 s, so a scheduler that runs actions under its lock is not stuck for good
    outer.then = () -> {
      // The other thread schedules and cancels one ticket due at once, then schedules "inner".
      Thread t = new Thread(() -> { at("cancelled", 0).cancel(); at("inner", 0); });
      t.start();
      try { t.join(20000); } catch (InterruptedException e) { throw new RuntimeException(e); }
      // A thread still alive after 20 s is recorded as stuck.
      if (t.isAlive()) hits.add("stuck");
    };
    at(outer, 0);
    waitFor(() -> hits.contains("inner"));
    assertFalse(hits.contains("stuck"), "the other thread could not schedule while the action ran");
    assertFalse(hits.contains("cancelled"));
  }
}
