// Stand-in for the host automation framework (not its real code): a change, add or remove of a component's slot.
package javax.baja.sys;

public class BComponentEvent
{
  public static final int PROPERTY_CHANGED = 0;
  public static final int PROPERTY_ADDED = 1;
  public static final int PROPERTY_REMOVED = 2;

  public BComponentEvent(int id, BComponent source, Slot slot, BValue value)
  {
    this.id = id;
    this.source = source;
    this.slot = slot;
    this.value = value;
  }

  public int getId() { return id; }
  public BComponent getSourceComponent() { return source; }
  public BValue getValue() { return value; }

  private final int id;
  private final BComponent source;
  private final Slot slot;
  private final BValue value;
}
