// Stand-in for the host automation framework (not its real code): a slot that holds a value, with its default.
package javax.baja.sys;

public class Property
  extends Slot
{
  Property(int flags, BValue def, BFacets facets)
  {
    super(flags, facets);
    this.def = def;
  }

  public BValue getDefaultValue() { return def; }

  final BValue def;
}
