// Stand-in for the host automation framework (not its real code): polls the subscribed pollables on its own thread at the fast, normal or slow rate.
package javax.baja.driver.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.log.Log;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Keeps each subscribed pollable with the tick at which it is next due; a daemon thread from
 * started() sweeps them about every 20 ms, reschedules each due one by its frequency's rate before
 * polling it, and counts successful polls. stopped() clears the thread field, so the loop ends.
 */
public abstract class BPollScheduler
  extends BComponent
{
  public static final Property fastRate = newProperty(0, BRelTime.make(1000), null);
  public static final Property normalRate = newProperty(0, BRelTime.make(5000), null);
  public static final Property slowRate = newProperty(0, BRelTime.make(30000), null);
  public static final Property pollCount = newProperty(0, 0L, null);
  public static final Property subscribedCount = newProperty(0, 0, null);

  public static final Type TYPE = Sys.loadType(BPollScheduler.class);
  public Type getType() { return TYPE; }

  public BRelTime getFastRate() { return (BRelTime)get(fastRate); }
  public void setFastRate(BRelTime v) { set(fastRate, v, null); }
  public BRelTime getNormalRate() { return (BRelTime)get(normalRate); }
  public BRelTime getSlowRate() { return (BRelTime)get(slowRate); }
  public long getPollCount() { return getLong(pollCount); }
  public int getSubscribedCount() { return getInt(subscribedCount); }

  public abstract void doPoll(BIPollable pollable) throws Exception;

  public void subscribe(BIPollable p)
  {
    due.putIfAbsent(p, Long.valueOf(Clock.ticks()));
    setInt(subscribedCount, due.size());
  }

  public boolean unsubscribe(BIPollable p)
  {
    boolean had = due.remove(p) != null;
    setInt(subscribedCount, due.size());
    return had;
  }

  public void resetStatistics() { setLong(pollCount, 0L); }

  public void started() throws Exception
  {
    thread = new Thread(this::pollLoop, "PollScheduler:" + getHandle());
    thread.setDaemon(true);
    thread.start();
  }

  public void stopped() throws Exception
  {
    Thread t = thread;
    thread = null;
    if (t != null) t.interrupt();
  }

  long rate(BPollFrequency f)
  {
    BRelTime r = f == BPollFrequency.fast ? getFastRate() : f == BPollFrequency.slow ? getSlowRate() : getNormalRate();
    return r.getMillis();
  }

  void pollLoop()
  {
    while (thread == Thread.currentThread())
    {
      try
      {
        for (Map.Entry<BIPollable, Long> e : due.entrySet())
        {
          if (thread != Thread.currentThread()) return;
          if (e.getValue().longValue() > Clock.ticks()) continue;
          BIPollable p = e.getKey();
          due.replace(p, Long.valueOf(Clock.ticks() + rate(p.getPollFrequency())));
          try { doPoll(p); setLong(pollCount, getPollCount() + 1); }
          catch (InterruptedException ie) { throw ie; }
          catch (Exception ex) { log.error("poll " + p, ex); }
        }
        Thread.sleep(20);
      }
      catch (InterruptedException ie)
      {
        return;
      }
    }
  }

  private static final Log log = Log.getLog("driver.poll");
  private final Map<BIPollable, Long> due = new ConcurrentHashMap<>();
  private volatile Thread thread;
}
