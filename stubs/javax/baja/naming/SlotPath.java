// Stand-in for the host automation framework (not its real code): the names from the root down to a slot.
package javax.baja.naming;

public class SlotPath
{
  public SlotPath(String[] names) { this.names = names; }

  public String toDisplayString() { return String.join("/", names); }
  public String toString() { return "slot:/" + String.join("/", names); }

  private final String[] names;
}
