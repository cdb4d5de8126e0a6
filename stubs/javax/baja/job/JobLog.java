// Stand-in for the host automation framework (not its real code): the messages a job writes while it runs.
package javax.baja.job;

import java.util.ArrayList;
import java.util.List;

public class JobLog
{
  public synchronized void message(String msg) { messages.add(msg); }
  public synchronized String getLastMessage() { return messages.isEmpty() ? null : messages.get(messages.size() - 1); }

  private final List<String> messages = new ArrayList<>();
}
