// Stand-in for the host automation framework (not its real code): marks an interface as a typed framework interface.
package javax.baja.sys;

public interface BInterface
{
  Type getType();
}
