// Stand-in for the host automation framework (not its real code): a manager's learn pane: discovered roots, job, adding.
package javax.baja.workbench.mgr;

import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaException;

public class MgrLearn
{
  public MgrLearn(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  protected MgrColumn[] makeColumns() { return new MgrColumn[] { new MgrColumn.Name() }; }

  public MgrColumn[] getColumns()
  {
    if (columns == null)
      columns = makeColumns();
    return columns;
  }

  /** The types a component added from discovery may have. */
  public MgrTypeInfo[] toTypes(Object discovery) { return manager.getModel().getNewTypes(); }

  /** True when the database component comp is what discovery describes. */
  public boolean isExisting(Object discovery, BComponent comp) { return false; }

  /** The first database row that discovery matches, or null. */
  public BComponent getExisting(Object discovery)
  {
    BComponent[] rows = manager.getModel().getTable().getComponentModel().getRows();
    for (int i = 0; i < rows.length; i++)
      if (isExisting(discovery, rows[i])) return rows[i];
    return null;
  }

  /** Lets discovery fill the new database component before it is added. */
  protected void updateTarget(Object discovery, BComponent target) {}

  /** Creates a component of type, lets discovery fill it and adds it under the current value (named by its type). */
  public BComponent add(Object discovery, MgrTypeInfo type)
  {
    BComponent comp = manager.getModel().newInstance(type);
    updateTarget(discovery, comp);
    return manager.getModel().add(comp, null);
  }

  public void updateRoots(Object[] roots) { this.roots = roots; }
  public Object[] getRoots() { return roots; }

  public BJob getJob() { return job; }

  public void setJob(BOrd ord) throws BajaException
  {
    BObject o = ord == null ? null : ord.get();
    if (!(o instanceof BJob))
      throw new BajaException("Not a job: " + ord);
    setJob((BJob)o);
  }

  /** Watches job on a daemon thread and calls jobComplete when it ends. */
  public void setJob(final BJob job)
  {
    synchronized (this) { this.job = job; complete = false; }
    if (job == null) return;
    Thread t = new Thread("MgrLearn:" + job.getNavOrd())
    {
      public void run()
      {
        try
        {
          while (!job.join(500))
            if (MgrLearn.this.job != job) return;
        }
        catch (InterruptedException e)
        {
          return;
        }
        try
        {
          if (MgrLearn.this.job == job) jobComplete(job);
        }
        finally
        {
          synchronized (MgrLearn.this)
          {
            if (MgrLearn.this.job == job) complete = true;
            MgrLearn.this.notifyAll();
          }
        }
      }
    };
    t.setDaemon(true);
    t.start();
  }

  /** Waits until jobComplete has run for the current job; true when it has. */
  public synchronized boolean joinJob(long timeoutMs) throws InterruptedException
  {
    long end = System.currentTimeMillis() + timeoutMs;
    while (!complete && job != null && System.currentTimeMillis() < end)
      wait(Math.max(1, end - System.currentTimeMillis()));
    return complete;
  }

  /** Called on the watching thread when the job has ended. */
  protected void jobComplete(BJob job) {}

  private final BAbstractManager manager;
  private MgrColumn[] columns;
  private volatile Object[] roots = new Object[0];
  private volatile BJob job;
  private boolean complete;
}
