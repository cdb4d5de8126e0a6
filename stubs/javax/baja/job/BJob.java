// Stand-in for the host automation framework (not its real code): a background task with state, progress and a log, run by the job service.
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BJob
  extends BComponent
{
  public static final Property jobState = newProperty(0, "idle", null);
  public static final Property progress = newProperty(0, 0, null);

  public static final Type TYPE = Sys.loadType(BJob.class);
  public Type getType() { return TYPE; }

  public String getJobState() { return getString(jobState); }
  public void progress(int percent) { setInt(progress, percent); }
  public JobLog log() { return log; }

  public abstract void run(Context cx) throws Exception;

  /** Puts the job in the job service and runs it on its own thread; returns its ord. */
  public BOrd submit(final Context cx)
  {
    BJobService.getService().add(null, this);
    setString(jobState, "running");
    Thread t = new Thread(() -> {
      String end = "success";
      try { run(cx); }
      catch (Throwable e) { log.message(e.getMessage() == null ? e.toString() : e.getMessage()); end = "failed"; }
      synchronized (BJob.this)
      {
        setString(jobState, end);
        BJob.this.notifyAll();
      }
    }, "Job:" + getType().getTypeName());
    t.setDaemon(true);
    t.start();
    return getNavOrd();
  }

  public boolean isEnded() { String s = getJobState(); return s.equals("success") || s.equals("failed"); }

  /** Waits until the job has ended or the timeout has passed; true when it has ended. */
  public synchronized boolean join(long timeoutMillis) throws InterruptedException
  {
    long end = System.currentTimeMillis() + timeoutMillis;
    while (!isEnded())
    {
      long left = end - System.currentTimeMillis();
      if (left <= 0) return false;
      wait(left);
    }
    return true;
  }

  private final JobLog log = new JobLog();
}
