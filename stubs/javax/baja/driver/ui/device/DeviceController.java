// Stand-in for the host automation framework (not its real code): device manager commands (adds Discover).
package javax.baja.driver.ui.device;

import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.mgr.MgrController;

public class DeviceController
  extends MgrController
{
  public DeviceController(BDeviceManager manager)
  {
    super(manager);
    discover = new MgrCommand(manager, "Discover")
    {
      public CommandArtifact doInvoke() throws Exception { return doDiscover(null); }
    };
  }

  /** Hook of the Discover command. */
  public CommandArtifact doDiscover(Context cx) throws Exception { return null; }

  protected IMgrCommand[] makeCommands()
  {
    return append(super.makeCommands(), new IMgrCommand[] { discover });
  }

  public final MgrCommand discover;
}
