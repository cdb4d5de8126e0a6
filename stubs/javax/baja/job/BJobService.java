// Stand-in for the host automation framework (not its real code): holds submitted jobs in their own component space.
package javax.baja.job;

import javax.baja.space.BComponentSpace;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BJobService
  extends BFolder
{
  public static final Type TYPE = Sys.loadType(BJobService.class);
  public Type getType() { return TYPE; }

  public static synchronized BJobService getService()
  {
    if (service == null)
    {
      service = new BJobService();
      new BComponentSpace("jobs", service);
      service.start();
    }
    return service;
  }

  private static BJobService service;
}
