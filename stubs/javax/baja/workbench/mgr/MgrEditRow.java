// Stand-in for the host automation framework (not its real code): one row of the edit dialog (its target component).
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;

public class MgrEditRow
{
  public MgrEditRow(BComponent target) { this.target = target; }
  public BComponent getTarget() { return target; }
  private final BComponent target;
}
