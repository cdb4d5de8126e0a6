// Stand-in for the host automation framework (not its real code): a slot invoked as the component's do<Name> method.
package javax.baja.sys;

public class Action
  extends Slot
{
  Action(int flags, BValue argDefault, BFacets facets)
  {
    super(flags, facets);
    this.argDefault = argDefault;
  }

  final BValue argDefault;
}
