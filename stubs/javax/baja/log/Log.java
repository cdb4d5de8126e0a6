// Stand-in for the host automation framework (not its real code): named logs printed to standard error, trace off.
package javax.baja.log;

import java.util.HashMap;
import java.util.Map;

public class Log
{
  public static final int TRACE = 0;
  public static final int MESSAGE = 1;
  public static final int ERROR = 3;

  public static synchronized Log getLog(String name)
  {
    Log log = logs.get(name);
    if (log == null) logs.put(name, log = new Log(name));
    return log;
  }

  public boolean isTraceOn() { return severity <= TRACE; }

  public void trace(String msg) { print(TRACE, msg, null); }
  public void trace(String msg, Throwable t) { print(TRACE, msg, t); }
  public void error(String msg) { print(ERROR, msg, null); }
  public void error(String msg, Throwable t) { print(ERROR, msg, t); }

  private void print(int level, String msg, Throwable t)
  {
    if (level < severity) return;
    System.err.println("[" + name + "] " + msg + (t == null ? "" : " : " + t));
  }

  private Log(String name) { this.name = name; }

  private static final Map<String, Log> logs = new HashMap<>();
  private final String name;
  /**
   * Nothing in this stub changes severity, so trace never prints; the framework's Log can change
   * it with setSeverity.
   */
  private volatile int severity = MESSAGE;
}
