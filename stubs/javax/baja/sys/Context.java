// Stand-in for the host automation framework (not its real code): context passed along with calls; unused here.
package javax.baja.sys;

public interface Context
{
}
