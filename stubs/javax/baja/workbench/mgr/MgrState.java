// Stand-in for the host automation framework (not its real code): what a manager keeps across close and reopen (its learn job).
package javax.baja.workbench.mgr;

import javax.baja.job.BJob;

public class MgrState
{
  /** Called when the manager closes. */
  public void save(BAbstractManager mgr)
  {
    learnJob = mgr.getLearn() == null ? null : mgr.getLearn().getJob();
  }

  /** Called when the manager has loaded its value again. */
  public void restore(BAbstractManager mgr)
  {
    if (learnJob != null && mgr.getLearn() != null)
      mgr.getLearn().setJob(learnJob);
  }

  private BJob learnJob;
}
