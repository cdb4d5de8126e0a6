// Stand-in for the host automation framework (not its real code): a component that runs a Worker on its own thread while it is started.
package javax.baja.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BWorker
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BWorker.class);
  public Type getType() { return TYPE; }

  public abstract Worker getWorker();

  public void started() throws Exception { startWorker(); }
  public void stopped() throws Exception { stopWorker(); }

  protected synchronized void startWorker()
  {
    if (thread != null && thread.isAlive()) return;
    thread = new Thread(getWorker(), getWorkerThreadName());
    thread.setDaemon(true);
    thread.start();
  }

  protected synchronized void stopWorker()
  {
    if (thread == null) return;
    getWorker().stop();
    thread.interrupt();
    thread = null;
  }

  protected String getWorkerThreadName() { return getType().getTypeName(); }

  private Thread thread;
}
