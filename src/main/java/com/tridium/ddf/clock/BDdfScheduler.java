package com.tridium.ddf.clock;

import java.util.LinkedList;
import java.util.ListIterator;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSingleton;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Singleton that runs component actions after a delay on one background thread. Pending tickets
 * are kept sorted by due time.
 */
public class BDdfScheduler extends BSingleton {

  public static final BDdfScheduler INSTANCE = new BDdfScheduler();

  public synchronized Clock.Ticket schedule(BComponent owner, BRelTime dt, Action action, BValue arg) {
    return schedule(owner, dt.getMillis(), action, arg);
  }

  public synchronized Clock.Ticket schedule(BComponent owner, long dtMillis, Action action, BValue arg) {
    DdfSchedulerTicket ticket = new DdfSchedulerTicket(owner, action, arg, Clock.ticks() + dtMillis);

    // Sort by ServiceTicks (earliest first)
    int insertionPoint = -1;
    if (outstandingTickets.size() > 0) {
      ListIterator iter = outstandingTickets.listIterator();
      // The ticket goes before the first ticket due strictly later. Tickets with equal due times
      // therefore run in the order they were scheduled. If no ticket is due later, it is appended.
      while (iter.hasNext() && insertionPoint == -1) {
        int curPoint = iter.nextIndex();
        DdfSchedulerTicket curTicket = (DdfSchedulerTicket) iter.next();
        if (curTicket.serviceTicks > ticket.serviceTicks) {
          insertionPoint = curPoint;
        }
      }
    }
    if (insertionPoint == -1) {
      outstandingTickets.addLast(ticket);
    }
    else {
      outstandingTickets.add(insertionPoint, ticket);
    }
    // Wakes the scheduler thread so it recomputes its wait, since the new ticket may now be at the
    // head.
    this.notifyAll();
    return ticket;
  }

  /*---------------------------------------------
    cancelTicket Cancel the associated request
   ---------------------------------------------*/

  protected synchronized void cancelTicket(DdfSchedulerTicket ticket) {
    // Cancelling a ticket that was already serviced or cancelled leaves the list unchanged.
    outstandingTickets.remove(ticket);
  }

  /*---------------------------------------------
    check Check for things ready for servicing
   ---------------------------------------------*/

  protected synchronized void check() {
    long currentTicks = Clock.ticks();
    ListIterator iter = outstandingTickets.listIterator();
    while (iter.hasNext()) {
      DdfSchedulerTicket nextTicket = (DdfSchedulerTicket) iter.next();
      // The list is sorted, so the first ticket not yet due ends the scan. Due tickets are taken
      // off under this lock; outerRun runs their actions on the scheduler thread after leaving it.
      if (nextTicket.serviceTicks <= currentTicks) {
        iter.remove();
        dueTickets.addLast(nextTicket);
      }
      else
        break;
    }
  }

  /*---------------------------------------------
    outerRun Outer part of thread loop
   ---------------------------------------------*/

  protected void outerRun()
    throws InterruptedException {
    while (true) {
      try {
        // The due tickets that check took off run here, outside the lock, so an action may
        // schedule or cancel tickets and wait on threads that do.
        while (!dueTickets.isEmpty())
          ((DdfSchedulerTicket) dueTickets.removeFirst()).invokeAction();
        synchronized (this) {
          if (outstandingTickets.size() > 0) {
            DdfSchedulerTicket ticket = (DdfSchedulerTicket)
                                        outstandingTickets.getFirst();
            long currentTicks = Clock.ticks();
            if (ticket.serviceTicks > currentTicks) {
              // Make sure we do not fall into a tight loop, scheduling at least
              // 100 milliseconds from now.
              long milliToWait = ticket.serviceTicks - currentTicks;
              // Example: if the head ticket is due in 30 ms, the thread still waits 100 ms, so
              // that action runs up to 70 ms late.
              if (milliToWait < MIN_WAIT_MILLIS)
                milliToWait = MIN_WAIT_MILLIS;
              this.wait(milliToWait);
            }
          }
          else
            this.wait();
          // This runs after every wake-up, whether from a timeout or from schedule's notifyAll.
          // check itself skips tickets that are not yet due.
          check();
        }
      }
      catch (InterruptedException ex) {
        // Interruption ends the loop, and the thread's run method then exits quietly.
        throw ex;
      }
      catch (Exception ex) {
        // Any other exception is printed and the loop continues, so one failing action does not
        // stop the scheduler.
        System.err.println("BDdfScheduler Detected Exception: " + ex);
        ex.printStackTrace();
      }
    }
  }

  public Type getType() {
    return TYPE;
  }

  /*---------------------------------------------
    DdfSchedulerThread Thread to implement scheduling
   ---------------------------------------------*/

  public class DdfSchedulerThread
    extends Thread
  {
    public void run() {
      try {
        outerRun();
      }
      catch (InterruptedException ex) {
      }
    }

    DdfSchedulerThread() {
      super("Ddf:Scheduler");
    }
  }

  /*---------------------------------------------
    Private constructor
   ---------------------------------------------*/

  private BDdfScheduler() {
    // The thread starts as soon as INSTANCE is built. outstandingTickets is already set by then,
    // because field initializers run before this body.
    ddfSchedulerThread = new DdfSchedulerThread();
    ddfSchedulerThread.start();
  }

  /*---------------------------------------------
    Private data members
   ---------------------------------------------*/

  private final DdfSchedulerThread ddfSchedulerThread;
  private final LinkedList outstandingTickets = new LinkedList();
  /** Tickets taken off by check, whose actions the scheduler thread runs next. */
  private final LinkedList dueTickets = new LinkedList();

  /*---------------------------------------------
    Minimum wait time 100 milliseconds
   ---------------------------------------------*/

  private final static long MIN_WAIT_MILLIS = 100;

  /*---------------------------------------------
    BDK Boilerplate
   ---------------------------------------------*/

  static Class schedulerClass;

  static Class loadClass(String name, boolean array) {
    try {
      Class c = Class.forName(name);
      if (!array)
        c = c.getComponentType();
      return c;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  static {
    // "[L...;" names the array type, and passing false makes loadClass return its component type,
    // BDdfScheduler itself.
    if (schedulerClass == null)
      schedulerClass = loadClass("[Lcom.tridium.ddf.clock.BDdfScheduler;", false);
  }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  /**
   * Type for this object.
   */
  public static final Type TYPE = Sys.loadType(schedulerClass);

  /* ------------ END BAJA AUTO GENERATED CODE -------------- */
}
