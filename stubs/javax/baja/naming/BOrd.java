// Stand-in for the host automation framework (not its real code): an address that resolves back to a component ("h:<handle>").
package javax.baja.naming;

import java.util.Map;
import java.util.WeakHashMap;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BajaRuntimeException;

public final class BOrd
  extends BSimple
{
  /** The handle ord of a component; it resolves back to it while the component lives. */
  public static BOrd make(BComponent c)
  {
    BOrd ord = new BOrd("h:" + c.getHandle());
    synchronized (components) { components.put(c, ord.text); }
    return ord;
  }

  public BObject get()
  {
    synchronized (components)
    {
      for (Map.Entry<BComponent, String> e : components.entrySet())
        if (e.getValue().equals(text)) return e.getKey();
    }
    throw new BajaRuntimeException("Unresolved ord " + text);
  }

  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).text.equals(text); }
  public int hashCode() { return text.hashCode(); }
  public String toString() { return text; }

  private BOrd(String text) { this.text = text; }
  private static final Map<BComponent, String> components = new WeakHashMap<>();
  private final String text;
}
