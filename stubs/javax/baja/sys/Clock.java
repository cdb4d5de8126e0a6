// Stand-in for the host automation framework (not its real code): millisecond ticks and scheduling tickets.
package javax.baja.sys;

public final class Clock
{
  public static long ticks() { return System.nanoTime() / 1000000L; }

  public interface Ticket
  {
    void cancel();
    boolean isExpired();
  }

  private Clock() {}
}
