// Stand-in for the host automation framework (not its real code): runs the Runnables put on its queue, one at a time, on the thread that runs it.
package javax.baja.util;

import javax.baja.log.Log;

public class Worker
  implements Runnable
{
  public Worker(Queue queue) { this.queue = queue; }

  public Queue getQueue() { return queue; }

  public void run()
  {
    runner = Thread.currentThread();
    while (runner == Thread.currentThread())
    {
      try
      {
        Object o = queue.dequeue(500);
        if (o instanceof Runnable) ((Runnable)o).run();
      }
      catch (InterruptedException e)
      {
        if (runner != Thread.currentThread()) return;
      }
      catch (Throwable t)
      {
        log.error("worker", t);
      }
    }
  }

  /** Ends the loop of the thread running this worker. */
  public void stop() { runner = null; }

  private static final Log log = Log.getLog("sys.worker");
  private final Queue queue;
  private volatile Thread runner;
}
