// Stand-in for the host automation framework (not its real code): receives the events of the components it subscribes.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

public class Subscriber
{
  public void subscribe(BComponent c)
  {
    synchronized (this) { if (!components.contains(c)) components.add(c); }
    c.subscribe(this);
  }

  public void unsubscribe(BComponent c)
  {
    synchronized (this) { components.remove(c); }
    c.unsubscribe(this);
  }

  public void unsubscribeAll()
  {
    BComponent[] all;
    synchronized (this) { all = components.toArray(new BComponent[0]); }
    for (BComponent c : all) unsubscribe(c);
  }

  public void event(BComponentEvent event) {}

  private final List<BComponent> components = new ArrayList<>();
}
