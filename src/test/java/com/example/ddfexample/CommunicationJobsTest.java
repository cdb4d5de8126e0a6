/*
 * Drives the example station's communicators against its simulated devices. The network
 * communicator is checked for one transaction at a time, and dev1's communicator for several
 * tagged outstanding transactions. Other tests cover timeouts and retransmits, error and
 * multi-frame replies, unsolicited frames, raw sends, deferred requests, scheduled actions,
 * statistics reset, refusal while disabled or in fault, and a null communicator. Requests run on
 * communicator threads, so most checks poll with waitFor. Some private members are reached by
 * reflection so that a test can see or control an internal step.
 */
package com.example.ddfexample;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddf.clock.BDdfScheduler;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.defaultComm.*;
import com.tridium.ddf.comm.multipleTransaction.BDdfMultipleTransactionMgr;
import com.tridium.ddf.comm.req.BDdfRawTransmitRequest;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.req.util.*;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.baja.status.BStatus;
import javax.baja.sys.*;

import org.junit.jupiter.api.Test;

/**
 * Communication through the example's communicators.
 */
class CommunicationJobsTest extends StationTest
{
  @Test
  void oneTransactionAtATime()
  {
    BExampleCommunicator c = s.networkCommunicator();
    // A 1 s reply delay keeps the first read outstanding long enough that a second send before the
    // first reply would show in sim2's request count.
    s.sim2.setReplyDelay(1000);
    c.communicate(read(s.flow));
    c.communicate(read(s.valve));
    // the device count is read before the reply count: the second read may only have gone out
    // once the first reply came
    waitFor(() -> {
      int sent = s.sim2.getRequestCount();
      assertFalse(sent > 1 && c.getReceiver().getReceiveCount() == 0, "the second request went out before the first reply");
      return c.getReceiver().getReceiveCount() == 2;
    });
    s.sim2.setReplyDelay(0);
    s.sim2.setRegister("flow", "8.5");
    // The point value is asserted directly after communicateSync, with no waitFor.
    DdfRequestUtil.communicateSync(c, read(s.flow));
    assertEquals(8.5, num(s.flow));

    // With a 300 ms timeout and a silent device, the transmitter's retransmission count rises by
    // exactly 2. The point then goes to fault with the request-timeout cause.
    shortTimeout(c);
    long retransmits = c.getTransmitter().getRetransmissionCount();
    s.sim2.setSilent(true);
    DdfRequestUtil.communicateSync(c, read(s.flow));
    assertEquals(2, c.getTransmitter().getRetransmissionCount() - retransmits);
    assertTrue(s.flow.getStatus().isFault());
    assertEquals(DdfRequestLexicon.requestTimeout, ext(s.flow).getFaultCause());

    s.sim2.setSilent(false);
    // The fault cause is the response-error text built from the same code that the simulator
    // replies with.
    s.sim2.setErrorCode("E42");
    DdfRequestUtil.communicateSync(c, read(s.flow));
    assertEquals(DdfDefaultCommLexicon.responseError(new DdfResponseException("E42")), ext(s.flow).getFaultCause());

    s.sim2.setErrorCode(null);
    s.sim2.setMultiFrame(true);
    s.sim2.setRegister("valve", "41");
    BExampleReadRequest both = read(s.flow);
    // A single request reads both flow and valve. With multi-frame replies, valve's 41 arrives
    // only with the last frame.
    both.setReadableSource(new IDdfReadable[] { ext(s.flow), ext(s.valve) });
    DdfRequestUtil.communicateSync(c, both);
    assertEquals(41.0, num(s.valve), "the last frame of a multi-frame reply completes the request");
  }

  @Test
  void severalOutstandingMatchedByTag()
  {
    BDdfCommunicator c = s.dev1Communicator();
    BDdfMultipleTransactionMgr mgr = (BDdfMultipleTransactionMgr)c.getTransactionManager();
    // sim1 delays by 1.5 s, so temp's reply comes after flow's; flow is already 8 by the time temp
    // reaches 30.
    s.sim1.setReplyDelay(1500);
    s.sim1.setRegister("temp", "30");
    s.sim2.setRegister("flow", "8");
    c.communicate(read(s.temp));
    c.communicate(read(s.flow));
    waitFor(() -> num(s.temp) == 30);
    assertEquals(8.0, num(s.flow), "the second request was answered before the first");

    // the late reply comes 2 s after the timeout
    shortTimeout(c);
    // A 2300 ms delay against the 300 ms timeout makes the reply 2 s late. With no retries left,
    // the request times out once and is counted as expired. The late reply, matched by its tag,
    // then still sets temp to 31 and takes the expired count back to 0.
    s.sim1.setReplyDelay(2300);
    s.sim1.setRegister("temp", "31");
    BExampleReadRequest late = read(s.temp);
    late.setRemainingRetryCount(0);
    DdfRequestUtil.communicateSync(c, late);
    assertTrue(s.temp.getStatus().isFault());
    waitFor(() -> mgr.getExpiredCount() == 1);
    waitFor(() -> num(s.temp) == 31 && s.temp.getStatus().isOk());
    assertEquals(0, mgr.getExpiredCount());
    assertEquals(0, mgr.getOutstandingCount());
  }

  @Test
  void replyWhileATimeoutCheckWaitsForTheRequest() throws Exception
  {
    BDdfCommunicator c = s.dev1Communicator();
    BDdfMultipleTransactionMgr mgr = (BDdfMultipleTransactionMgr)c.getTransactionManager();
    // the test runs the timeout check itself, on a thread that waits for the request's lock
    c.getReceiver().setResponseTimeout(BRelTime.makeSeconds(60));
    s.sim1.setSilent(true);
    BExampleReadRequest r = read(s.temp);
    c.communicate(r);
    waitFor(() -> mgr.getOutstandingCount() == 1);
    // Both private methods are called through reflection so the test decides how the timeout check
    // and the reply interleave.
    Method check = BDdfMultipleTransactionMgr.class.getDeclaredMethod("doCheckOutstandingTimeout", BIDdfRequest.class);
    Method receive = BDdfMultipleTransactionMgr.class.getDeclaredMethod("frameReceived", IDdfDataFrame.class);
    check.setAccessible(true);
    receive.setAccessible(true);
    Thread timeoutCheck = new Thread(() -> { try { check.invoke(mgr, r); } catch (ReflectiveOperationException e) { throw new AssertionError(e); } });
    // Holding the request's monitor keeps the timeout-check thread BLOCKED while the tagged reply
    // frame is delivered. Once the monitor is released, the check must find the request answered:
    // no retransmission and no expiry.
    synchronized (r)
    {
      timeoutCheck.start();
      waitFor(() -> timeoutCheck.getState() == Thread.State.BLOCKED);
      // The frame starts with the request's tag, so the manager can match it to the outstanding
      // request; 30 is the value asserted afterwards.
      byte[] reply = (r.getTag() + " 1 OK 30\n").getBytes();
      receive.invoke(mgr, new DdfDataFrame(reply, reply.length, r.getTag()));
    }
    timeoutCheck.join();
    assertEquals(30.0, num(s.temp));
    assertTrue(s.temp.getStatus().isOk());
    assertEquals(0, c.getTransmitter().getRetransmissionCount(), "retransmitted after the reply");
    assertEquals(0, mgr.getExpiredCount());
  }

  @Test
  void unsolicitedFrameReachesTheHandler()
  {
    BExampleUnsolicitedMgr u = (BExampleUnsolicitedMgr)s.dev1Communicator().getUnsolicitedMgr();
    // One unsolicited message from sim1 is counted exactly once and recorded by the example
    // manager as "1:overheat".
    s.sim1.sendUnsolicited("overheat");
    waitFor(() -> u.getLastEvent().equals("1:overheat"));
    assertEquals(1, u.getUnsolicitedFrameCount());
  }

  @Test
  void rawBytesGoStraightOut()
  {
    BDdfCommunicator c = s.networkCommunicator();
    // A raw transmit request sends its bytes as given: sim2's register changes while the
    // transaction manager counts no transaction.
    c.communicate(new BDdfRawTransmitRequest("0 2 WRITE valve 55\n".getBytes()));
    waitFor(() -> "55".equals(s.sim2.getRegister("valve")));
    assertEquals(0, c.getTransactionManager().getTransactionCount());
  }

  @Test
  void refusedRequestIsRequeuedTenSecondsLater() throws Exception
  {
    BExampleCommunicator c = s.networkCommunicator();
    // While quiet, the read is refused and waits in the private requeueList, which is read through
    // reflection. It goes out only after at least 9900 ms, and sim2 sees it exactly once.
    c.setQuiet(true);
    s.sim2.setRegister("valve", "66");
    long start = Clock.ticks();
    c.communicate(read(s.valve));
    // the refusal itself: the request waits in the communicator's deferred list
    Field deferred = BDdfCommunicator.class.getDeclaredField("requeueList");
    deferred.setAccessible(true);
    waitFor(() -> { try { return ((Vector)deferred.get(c)).size() == 1; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
    c.setQuiet(false);
    waitFor(() -> ext(s.valve).getReadValue().toString().startsWith("66"));
    assertTrue(Clock.ticks() - start >= 9900, "sent after " + (Clock.ticks() - start) + " ms");
    assertEquals(1, s.sim2.getRequestCount());
  }

  @Test
  void delayedActionRunsOnItsOwner()
  {
    BDdfCommunicator c = s.dev1Communicator();
    DdfRequestUtil.communicateSync(c, read(s.temp));
    waitFor(() -> c.getTransmitter().getTransmitCount() == 1);
    // Schedules resetStatistics on the communicator after 200 ms. The transmit count dropping from
    // 1 to 0 shows the action ran on that component, and the ticket is expired afterwards.
    Clock.Ticket t = BDdfScheduler.INSTANCE.schedule(c, 200L, BDdfCommunicator.resetStatistics, null);
    waitFor(() -> c.getTransmitter().getTransmitCount() == 0);
    assertTrue(t.isExpired());
  }

  @Test
  void resetStatistics()
  {
    BExampleCommunicator c = s.networkCommunicator();
    Subscriber sub = new Subscriber();
    sub.subscribe(s.flow);
    s.sim2.sendUnsolicited("x");
    // Subscribing flow starts polling. The wait holds until each of the five counters is above
    // zero, so the reset has something to clear.
    waitFor(() -> c.getPollScheduler().getPollCount() > 0 && c.getUnsolicitedMgr().getUnsolicitedFrameCount() > 0
      && c.getTransmitter().getTransmitCount() > 0 && c.getReceiver().getReceiveCount() > 0 && c.getTransactionManager().getTransactionCount() > 0);
    sub.unsubscribeAll();
    // a poll still under way may count once more after a reset; the next reset clears it
    waitFor(() -> {
      c.resetStatistics();
      return c.getTransmitter().getTransmitCount() + c.getReceiver().getReceiveCount() + c.getPollScheduler().getPollCount()
        + c.getTransactionManager().getTransactionCount()
        + c.getUnsolicitedMgr().getUnsolicitedFrameCount() == 0;
    });
  }

  @Test
  void refusedWhileDisabledOrInFault()
  {
    s.network.setEnabled(false);
    // With the network disabled, communicate throws the invalid-status lexicon message. A device
    // in fault is refused as well, and afterwards neither simulator has a request and neither
    // worker queue holds one.
    BajaRuntimeException e = assertThrows(BajaRuntimeException.class, () -> s.networkCommunicator().communicate(read(s.flow)));
    assertEquals(DdfDefaultCommLexicon.noCommunicationsAvailableWhileInvaldStatus, e.getMessage());
    s.network.setEnabled(true);
    s.dev1.setStatus(BStatus.fault);
    assertThrows(BajaRuntimeException.class, () -> s.dev1Communicator().communicate(read(s.temp)));
    assertEquals(0, s.sim1.getRequestCount() + s.sim2.getRequestCount());
    assertEquals(0, s.networkCommunicator().getWorker().getQueue().size() + s.dev1Communicator().getWorker().getQueue().size());
  }

  @Test
  void nullCommunicatorDelegatesToTheNetwork()
  {
    // dev2's communicator slot holds a BDdfNullCommunicator. It shares the network communicator's
    // receiver, and a read sent through it is transmitted by the network communicator.
    BDdfNullCommunicator n = (BDdfNullCommunicator)s.dev2.get(BDdfDevice.communicator);
    BExampleCommunicator c = s.networkCommunicator();
    assertSame(c.getDdfReceiver(), n.getDdfReceiver());
    s.sim2.setRegister("flow", "12.5");
    DdfRequestUtil.communicateSync(n, read(s.flow));
    assertEquals(12.5, num(s.flow));
    waitFor(() -> c.getTransmitter().getTransmitCount() == 1);
  }
}
