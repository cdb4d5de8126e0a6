package com.tridium.ddf.clock;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;

/**
 * The ticket of one action scheduled with BDdfScheduler.
 */
public class DdfSchedulerTicket
  implements Clock.Ticket
{
  DdfSchedulerTicket(BComponent owner, Action action, BValue arg, long serviceTicks)
  {
    this.owner = owner;
    this.action = action;
    this.arg = arg;
    this.serviceTicks = serviceTicks;
  }

  /**
   * Called by the scheduler thread when the ticket is due.
   */
  void invokeAction()
  {
    if (cancelled) return;
    serviced = true;
    owner.invoke(action, arg, null);
  }

  public void cancel()
  {
    cancelled = true;
    BDdfScheduler.INSTANCE.cancelTicket(this);
  }

  /**
   * True once the action has been run or the ticket cancelled.
   */
  public boolean isExpired()
  {
    return serviced || cancelled;
  }

  /** Clock.ticks() at which the action is due. */
  final long serviceTicks;
  final BComponent owner;
  final Action action;
  final BValue arg;
  private volatile boolean serviced;
  private volatile boolean cancelled;
}
