// Stand-in for the host automation framework (not its real code): a tree of components with one root, as a station holds them.
package javax.baja.space;

import javax.baja.sys.BComponent;

public class BComponentSpace
{
  public BComponentSpace(String name, BComponent root)
  {
    this.name = name;
    this.root = root;
    root.setSpace(this);
  }

  public boolean isProxyComponentSpace() { return false; }
  public void sync() throws Exception {}

  /** Starts every component of the space. */
  public void start() { root.start(); }
  public void stop() { root.stop(); }

  private final String name;
  private final BComponent root;
}
