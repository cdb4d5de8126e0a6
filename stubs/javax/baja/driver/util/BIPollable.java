// Stand-in for the host automation framework (not its real code): something a poll scheduler polls.
package javax.baja.driver.util;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIPollable
  extends BInterface
{
  public static final Type TYPE = Sys.loadType(BIPollable.class);

  BPollFrequency getPollFrequency();
}
