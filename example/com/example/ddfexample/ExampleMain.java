/*
 * Runs an ExampleStation through a fixed sequence of steps, printing what went in and what came
 * back for each. Most steps build a read request for one point with read(), send it through a
 * communicator, and wait with waitFor() until a point or a simulated register shows the effect.
 * All steps share one station and its simulated devices sim1 and sim2. Each step that makes a
 * device silent, delayed, erroring or disabled undoes that before returning, because later steps
 * expect normal answers. The station is stopped in a finally block even when a step throws.
 */
package com.example.ddfexample;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.tridium.ddf.clock.BDdfScheduler;
import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;
import com.tridium.ddf.comm.defaultComm.BDdfNullCommunicator;
import com.tridium.ddf.comm.multipleTransaction.BDdfMultipleTransactionMgr;
import com.tridium.ddf.comm.req.BDdfRawTransmitRequest;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.poll.BDdfPollScheduler;
import com.tridium.ddf.BDdfDevice;

import javax.baja.sys.BDouble;
import javax.baja.sys.Clock;
import javax.baja.sys.Subscriber;

/**
 * Starts the example station and runs each part of the framework once, printing what went in
 * and what came back.
 */
public class ExampleMain
{
  public static void main(String[] args) throws Exception
  {
    ExampleStation s = new ExampleStation();
    // Starting the component space runs the network's started(), which starts its background
    // processor; write() relies on it later.
    s.start();
    try
    {
      communicate(s);
      multipleTransactions(s);
      unsolicited(s);
      rawTransmit(s);
      ping(s);
      poll(s);
      write(s);
      requeue(s);
      schedule(s);
      resetStatistics(s);
      refuseWhileDisabled(s);
      nullCommunicator(s);
      ExampleManagers.run(s);
    }
    finally
    {
      s.stop();
    }
    // System.exit ends the process whatever threads are still running once the station has
    // stopped.
    System.exit(0);
  }

  /** One transaction at a time over the network's communicator. */
  static void communicate(ExampleStation s) throws Exception
  {
    BDdfCommunicator c = s.networkCommunicator();
    DdfRequestUtil.communicateSync(c, read(s.flow));
    String answered = s.flow.getOutStatusValue().toString();
    // The retransmission count is taken before the silent read, so the difference shows only the
    // retransmissions of that read.
    long retransmits = c.getTransmitter().getRetransmissionCount();
    // With device 2 silent the read gets no reply, and the point's status and the extension's
    // fault cause show how the timeout was reported.
    s.sim2.setSilent(true);
    DdfRequestUtil.communicateSync(c, read(s.flow));
    String silent = s.flow.getOutStatusValue() + " '" + ExampleStation.ext(s.flow).getFaultCause() + "' after "
      + (c.getTransmitter().getRetransmissionCount() - retransmits) + " retransmissions";
    s.sim2.setSilent(false);
    s.sim2.setErrorCode("E42");
    DdfRequestUtil.communicateSync(c, read(s.flow));
    String error = "'" + ExampleStation.ext(s.flow).getFaultCause() + "'";
    // Clearing the error code and, further down, the multi-frame mode returns device 2 to plain
    // single-frame answers for the later steps.
    s.sim2.setErrorCode(null);
    s.sim2.setMultiFrame(true);
    BExampleReadRequest both = read(s.flow);
    // One request carries both extensions, so a single reply split over two frames must update
    // flow and valve together.
    both.setReadableSource(new IDdfReadable[] { ExampleStation.ext(s.flow), ExampleStation.ext(s.valve) });
    DdfRequestUtil.communicateSync(c, both);
    s.sim2.setMultiFrame(false);
    print("communicate", "READ flow at 2 (register 7.5)", answered + "; silent: " + silent + "; error reply E42: " + error
      + "; READ flow valve answered in two frames: flow " + s.flow.getOutStatusValue() + " valve " + s.valve.getOutStatusValue());
  }

  /** Several outstanding requests on dev1's communicator, matched by tag; a late reply. */
  static void multipleTransactions(ExampleStation s) throws Exception
  {
    final BDdfCommunicator c = s.dev1Communicator();
    // Both reader threads append to this list, hence the synchronized wrapper; its order records
    // which read completed first.
    final List<String> order = Collections.synchronizedList(new ArrayList<String>());
    // Temp's reply is held 250 ms and flow's read starts 50 ms later, so flow completing first
    // shows that the second request went out while the first was still outstanding.
    s.sim1.setReplyDelay(250);
    Thread tempReader = new Thread(() -> { DdfRequestUtil.communicateSync(c, read(s.temp)); order.add("temp@1"); });
    Thread flowReader = new Thread(() -> { DdfRequestUtil.communicateSync(c, read(s.flow)); order.add("flow@2"); });
    tempReader.start();
    Thread.sleep(50);
    flowReader.start();
    tempReader.join();
    flowReader.join();
    BDdfMultipleTransactionMgr mgr = (BDdfMultipleTransactionMgr)c.getTransactionManager();
    // A 700 ms reply delay is longer than the 300 ms response timeout that ExampleStation
    // configures, so this read times out before its reply arrives.
    s.sim1.setReplyDelay(700);
    // The value 30 differs from temp's earlier value, so a later 30 can only come from the late
    // reply.
    s.sim1.setRegister("temp", "30");
    BExampleReadRequest late = read(s.temp);
    // With no retries left, the timed-out request is not sent again and its reply arrives only
    // once.
    late.setRemainingRetryCount(0);
    DdfRequestUtil.communicateSync(c, late);
    // The first wait sees the timed-out transaction counted as expired; the second waits for the
    // late reply to clear that count back to 0.
    waitFor(() -> mgr.getExpiredCount() == 1, 2000);
    String afterTimeout = s.temp.getOutStatusValue() + " expired=" + mgr.getExpiredCount();
    waitFor(() -> mgr.getExpiredCount() == 0, 2000);
    // Restores immediate replies so the later steps on dev1's communicator are not slowed.
    s.sim1.setReplyDelay(0);
    print("multiple transactions", "temp@1 (reply after 250 ms) then flow@2 (at once)", "completed in order " + order
      + "; late reply: at timeout " + afterTimeout + ", then " + s.temp.getOutStatusValue()
      + " expired=" + mgr.getExpiredCount() + " outstanding=" + mgr.getOutstandingCount());
  }

  /** A frame that no request claims reaches the unsolicited manager. */
  static void unsolicited(ExampleStation s) throws Exception
  {
    BExampleUnsolicitedMgr u = (BExampleUnsolicitedMgr)s.dev1Communicator().getUnsolicitedMgr();
    s.sim1.sendUnsolicited("overheat");
    // The device sends its frame on its own, so the step waits up to 2 s for the handler to record
    // an event.
    waitFor(() -> !u.getLastEvent().isEmpty(), 2000);
    print("unsolicited", "device 1 sends EVT overheat", "handler got '" + u.getLastEvent() + "', unsolicited count " + u.getUnsolicitedFrameCount());
  }

  /** Raw bytes go straight out. */
  static void rawTransmit(ExampleStation s) throws Exception
  {
    BDdfCommunicator c = s.networkCommunicator();
    // The transaction count is taken before the raw send; the printed difference shows whether the
    // raw request went through the transaction manager.
    long transactions = c.getTransactionManager().getTransactionCount();
    c.communicate(new BDdfRawTransmitRequest("0 2 WRITE valve 55\n".getBytes()));
    // Waits up to 2 s for device 2's valve register to hold 55, the value carried in the raw
    // bytes.
    waitFor(() -> "55".equals(s.sim2.getRegister("valve")), 2000);
    print("raw transmit", "raw '0 2 WRITE valve 55'", "device 2 valve=" + s.sim2.getRegister("valve")
      + ", transactions +" + (c.getTransactionManager().getTransactionCount() - transactions));
  }

  /** The host's ping of a present and an absent device. */
  static void ping(ExampleStation s)
  {
    s.dev2.ping();
    // No simulated device answers at address 9, so this ping should leave the device unhealthy
    // with a fail cause.
    s.absent.ping();
    print("ping", "ping dev2 (address 2) and absent (address 9)", "dev2 healthy=" + s.dev2.getHealth().isOk()
      + "; absent healthy=" + s.absent.getHealth().isOk() + " '" + s.absent.getHealth().getLastFailCause() + "'");
  }

  /** Subscribed points of one read block are polled by one request. */
  static void poll(ExampleStation s) throws Exception
  {
    Subscriber sub = new Subscriber();
    // Subscribing temp and setpoint makes the poll scheduler read them; the wait for setpoint to
    // start with 20 shows the first poll has set values.
    sub.subscribe(s.temp);
    sub.subscribe(s.setpoint);
    waitFor(() -> s.setpoint.getOutStatusValue().toString().startsWith("20"), 3000);
    String first = "temp=" + s.temp.getOutStatusValue() + " setpoint=" + s.setpoint.getOutStatusValue();
    // the scheduler counts a poll once it has ended, just after the poll has set the values, so the
    // counts start once a poll has been counted and end once the poll that read 25.5 is counted
    BDdfPollScheduler scheduler = s.dev1Communicator().getPollScheduler();
    long counted = scheduler.getPollCount();
    waitFor(() -> scheduler.getPollCount() > counted, 3000);
    long pollsBefore = scheduler.getPollCount();
    int requests = s.sim1.getRequestCount();
    s.sim1.setRegister("temp", "25.5");
    waitFor(() -> s.temp.getOutStatusValue().toString().startsWith("25.5") && scheduler.getPollCount() > pollsBefore, 3000);
    long polls = scheduler.getPollCount() - pollsBefore;
    requests = s.sim1.getRequestCount() - requests;
    // After disabling dev1, 300 ms pass before counting begins, so requests already under way are
    // not counted in the 600 ms window.
    s.dev1.setEnabled(false);
    Thread.sleep(300);
    int disabledFrom = s.sim1.getRequestCount();
    Thread.sleep(600);
    int whileDisabled = s.sim1.getRequestCount() - disabledFrom;
    s.dev1.setEnabled(true);
    // Flow is subscribed while device 2 is silent, so its polls time out and the point goes to
    // fault.
    sub.subscribe(s.flow);
    s.sim2.setSilent(true);
    waitFor(() -> s.flow.getOutStatusValue().getStatus().isFault(), 4000);
    String silent = s.flow.getOutStatusValue().toString();
    s.sim2.setSilent(false);
    // let the poll under way end, or its retries may meet the silent device in write()
    waitFor(() -> s.flow.getOutStatusValue().getStatus().isOk(), 4000);
    // Unsubscribing stops the polling, so the later steps see only their own requests.
    sub.unsubscribeAll();
    print("poll", "subscribe temp and setpoint (block 1)", first + "; register temp 25.5 -> " + s.temp.getOutStatusValue()
      + " (" + requests + " requests in " + polls + " polls of the group); disabled device: " + whileDisabled
      + " requests in 600 ms; silent device 2: flow " + silent);
  }

  /** Writes through the network's background processor. */
  static void write(ExampleStation s) throws Exception
  {
    // Setting the writable queues a write, so the step waits up to 3 s for the register to change
    // to 23.
    s.setpoint.set(BDouble.make(23));
    waitFor(() -> "23".equals(s.sim1.getRegister("setpoint")), 3000);
    String written = "register=" + s.sim1.getRegister("setpoint") + " ext " + ExampleStation.ext(s.setpoint).getStatus();
    // After auto() the step waits for the register to go back to 20, the value it held before the
    // override.
    s.setpoint.auto();
    waitFor(() -> "20".equals(s.sim1.getRegister("setpoint")), 3000);
    String auto = "register=" + s.sim1.getRegister("setpoint");
    // With device 2 silent the write to valve cannot be answered, and the extension's status and
    // fault cause show how that failure was reported.
    s.sim2.setSilent(true);
    s.valve.set(BDouble.make(10));
    waitFor(() -> ExampleStation.ext(s.valve).getStatus().isFault(), 4000);
    s.sim2.setSilent(false);
    print("write", "setpoint := 23, then auto; valve := 10 on a silent device", written + "; auto: " + auto
      + "; silent: ext " + ExampleStation.ext(s.valve).getStatus() + " '" + ExampleStation.ext(s.valve).getFaultCause() + "'");
  }

  /** A request refused by grantAccess is sent again by the requeue action 10 s later. */
  static void requeue(ExampleStation s) throws Exception
  {
    BExampleCommunicator c = s.networkCommunicator();
    // While quiet, the network's communicator refuses requests, so the read below is refused first
    // and has to be sent again.
    c.setQuiet(true);
    long start = Clock.ticks();
    BExampleReadRequest r = read(s.valve);
    // Register 66 is set only after the request is made, so a valve of 66 proves the resent
    // request was answered.
    s.sim2.setRegister("valve", "66");
    c.communicate(r);
    // The 200 ms pause lets the refusal happen while the communicator is still quiet.
    Thread.sleep(200);
    c.setQuiet(false);
    // The 15 s limit leaves room for the 10 s requeue delay plus the reply.
    waitFor(() -> s.valve.getOutStatusValue().toString().startsWith("66"), 15000);
    // Clock.ticks() is in milliseconds; integer division by 1000 prints whole seconds, e.g. 10340
    // ms prints as 10.
    print("requeue", "READ valve while quiet", "sent " + (Clock.ticks() - start) / 1000 + " s later: valve " + s.valve.getOutStatusValue());
  }

  /** Delayed actions run in due order; a cancelled one never runs. */
  static void schedule(ExampleStation s) throws Exception
  {
    BDdfCommunicator c1 = s.dev1Communicator(), c2 = s.networkCommunicator();
    // Both tickets schedule the same resetStatistics action; only the first is left to run.
    Clock.Ticket kept = BDdfScheduler.INSTANCE.schedule(c1, 200L, BDdfCommunicator.resetStatistics, null);
    Clock.Ticket cancelled = BDdfScheduler.INSTANCE.schedule(c2, 100L, BDdfCommunicator.resetStatistics, null);
    cancelled.cancel();
    // A transmit count of 0 on dev1's communicator shows the kept reset ran, while the network's
    // count should still hold its earlier transmits.
    waitFor(() -> c1.getTransmitter().getTransmitCount() == 0, 3000);
    print("schedule", "resetStatistics of dev1's communicator in 200 ms; of the network's in 100 ms, cancelled", "dev1 transmits="
      + c1.getTransmitter().getTransmitCount() + " (expired=" + kept.isExpired() + "); network transmits="
      + c2.getTransmitter().getTransmitCount() + " (expired=" + cancelled.isExpired() + ")");
  }

  /** The communicator's resetStatistics action. */
  static void resetStatistics(ExampleStation s)
  {
    BDdfCommunicator c = s.networkCommunicator();
    String before = "transmits=" + c.getTransmitter().getTransmitCount() + " receives=" + c.getReceiver().getReceiveCount();
    c.resetStatistics();
    print("reset statistics", "resetStatistics on the network's communicator", before + " -> transmits=" + c.getTransmitter().getTransmitCount()
      + " receives=" + c.getReceiver().getReceiveCount() + " retransmissions=" + c.getTransmitter().getRetransmissionCount());
  }

  /** No communication while the network, or a device with its own communicator, is disabled. */
  static void refuseWhileDisabled(ExampleStation s)
  {
    // Disabling the network makes BDdfNetwork.changed stop its communicator, so refusal() should
    // report a refused request.
    s.network.setEnabled(false);
    String network = refusal(s.networkCommunicator(), s.flow);
    s.network.setEnabled(true);
    // dev1 holds a communicator of its own, so disabling dev1 stops that communicator through
    // BDdfDevice.updateCommunicating.
    s.dev1.setEnabled(false);
    String device = refusal(s.dev1Communicator(), s.temp);
    s.dev1.setEnabled(true);
    print("refuse while disabled", "READ flow while the network is disabled; READ temp while dev1 is disabled", "network: " + network + "; dev1: " + device);
  }

  /**
   * Returns "accepted" when communicate returns normally, otherwise "refused: " and the
   * exception's message; only RuntimeException is caught.
   */
  static String refusal(BDdfCommunicator c, javax.baja.control.BControlPoint p)
  {
    try
    {
      c.communicate(read(p));
      return "accepted";
    }
    catch (RuntimeException e)
    {
      return "refused: " + e.getMessage();
    }
  }

  /** The null communicator of dev2 reaches the network's. */
  static void nullCommunicator(ExampleStation s) throws Exception
  {
    // dev2's communicator slot holds a null communicator, so the read should travel through the
    // network's communicator and raise its transmit count.
    BDdfNullCommunicator n = (BDdfNullCommunicator)s.dev2.get(BDdfDevice.communicator);
    long before = s.networkCommunicator().getTransmitter().getTransmitCount();
    DdfRequestUtil.communicateSync(n, read(s.flow));
    // the worker counts the transmission after the bytes went out, so the reply may come first
    waitFor(() -> s.networkCommunicator().getTransmitter().getTransmitCount() > before, 2000);
    print("null communicator", "READ flow through dev2's null communicator", "network transmits +" + (s.networkCommunicator().getTransmitter().getTransmitCount() - before)
      + ", same transmitter=" + (n.getDdfTransmitter() == s.networkCommunicator().getDdfTransmitter()) + ", flow " + s.flow.getOutStatusValue());
  }

  /**
   * Builds the point's own poll request, then sets its readable source to this point's extension
   * alone, so the reply is applied to p; communicate() widens it to two.
   */
  static BExampleReadRequest read(javax.baja.control.BControlPoint p)
  {
    BExampleReadRequest r = (BExampleReadRequest)ExampleStation.ext(p).makePollRequest();
    r.setReadableSource(new IDdfReadable[] { ExampleStation.ext(p) });
    return r;
  }

  /**
   * Checks the condition every 20 ms and returns at the deadline without reporting whether it
   * held; the printed values show the outcome.
   */
  static void waitFor(BooleanSupplier done, long timeoutMillis) throws InterruptedException
  {
    long end = Clock.ticks() + timeoutMillis;
    while (!done.getAsBoolean() && Clock.ticks() < end) Thread.sleep(20);
  }

  static void print(String label, String input, String result)
  {
    // Prints one line per step: label, then input, then "=>" and the result.
    System.out.println(label + "  " + input + "  =>  " + result);
  }
}
