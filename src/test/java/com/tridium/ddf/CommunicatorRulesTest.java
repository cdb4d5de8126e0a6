/*
 * Tests, on example stations, write merging in a communicator's queue, communicators starting once
 * their network or device is enabled after a disabled start, the bound on expired transactions and
 * the refusal of untagged requests. The merging test uses its own station that is never started,
 * so requests stay queued and can be counted.
 */
package com.tridium.ddf;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import com.example.ddfexample.*;
import com.tridium.ddf.comm.defaultComm.*;
import com.tridium.ddf.comm.multipleTransaction.BDdfMultipleTransactionMgr;
import com.tridium.ddf.comm.req.*;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;

import javax.baja.sys.BSimple;
import javax.baja.util.Queue;

import org.junit.jupiter.api.Test;

/**
 * Write coalescing of BDdfCommunicator and its start when its holder is enabled; the expired
 * history bound and null tags of BDdfMultipleTransactionMgr.
 */
class CommunicatorRulesTest extends StationTest
{
  @Test
  void queuedWritesCoalesce()
  {
    ExampleStation idle = new ExampleStation();  // not started: nothing drains the queue
    IDdfWritable sp = ext(idle.setpoint), pump = ext(idle.pump), temp = ext(idle.temp);
    BDdfCommunicator c = idle.dev1Communicator();
    Queue q = c.getWorker().getQueue();
    // This write names the same sources as the first one in another order, so it is expected to be
    // dropped rather than queued.
    c.communicate(write(idle, null, sp, pump));
    c.communicate(write(idle, null, pump, sp));
    assertEquals(1, q.size(), "same sources in another order");
    c.communicate(write(idle, null, sp));
    assertEquals(2, q.size(), "other sources, not groupable");
    // write parameters with a property make writes groupable: new sources join the queued write
    BDdfWriteRequest g = write(idle, new BExamplePointId("x"), sp, pump);
    c.communicate(g);
    // This write shares g's parameters, so it folds into g: pump is already there, and temp,
    // listed twice, joins once.
    c.communicate(write(idle, new BExamplePointId("x"), pump, temp, temp));
    assertEquals(3, q.size());
    assertEquals(Arrays.asList(sp, pump, temp), Arrays.asList(g.getWritableSource()));
  }

  /**
   * Each write is made by the setpoint's extension and then given the listed sources; null params
   * keep the request's own write parameters.
   */
  static BDdfWriteRequest write(ExampleStation st, BExamplePointId params, IDdfWritable... sources)
  {
    BDdfWriteRequest w = (BDdfWriteRequest)ext(st.setpoint).makeWriteRequest();
    if (params != null) w.setWriteParameters(params);
    w.setWritableSource(sources);
    return w;
  }

  @Test
  void communicatorsStartWhenTheirHolderIsEnabledAfterADisabledStart()
  {
    // Replaces the base class's running station so that a fresh one can start with the network and
    // dev1 disabled.
    s.stop();
    s = station();
    s.network.setEnabled(false);
    s.dev1.setEnabled(false);
    s.start();
    s.network.setEnabled(true);
    s.sim2.setRegister("flow", "9.5");
    DdfRequestUtil.communicateSync(s.networkCommunicator(), read(s.flow));
    assertEquals(9.5, num(s.flow));

    s.dev1.setEnabled(true);
    s.sim1.setRegister("temp", "33");
    DdfRequestUtil.communicateSync(s.dev1Communicator(), read(s.temp));
    assertEquals(33.0, num(s.temp));

    // dev2 holds a null communicator: disabling it leaves the network's communicating
    s.dev2.setEnabled(false);
    s.sim1.setRegister("temp", "34");
    DdfRequestUtil.communicateSync(s.networkCommunicator(), read(s.temp));
    assertEquals(34.0, num(s.temp));
  }

  @Test
  void expiredHistoryKeepsAtMostMaxExpired()
  {
    BDdfMultipleTransactionMgr mgr = (BDdfMultipleTransactionMgr)s.dev1Communicator().getTransactionManager();
    mgr.setMaxExpired(2);
    // The device is silent and the reads have no retries, so each of the three reads is sent once
    // and expires; with the bound at 2, only two are kept.
    s.sim1.setSilent(true);
    for (int i = 0; i < 3; i++)
    {
      BExampleReadRequest r = read(s.temp);
      r.setRemainingRetryCount(0);
      s.dev1Communicator().communicate(r);
    }
    // Both counts are awaited so that all three reads have expired before the history is checked.
    waitFor(() -> s.sim1.getRequestCount() == 3 && mgr.getOutstandingCount() == 0);
    assertEquals(2, mgr.getExpiredCount());
  }

  @Test
  void requestWithoutTagIsRefused()
  {
    BDdfMultipleTransactionMgr mgr = (BDdfMultipleTransactionMgr)s.dev1Communicator().getTransactionManager();
    BExampleReadRequest r = new BExampleReadRequest() { public BSimple getTag() { return null; } };
    NullPointerException e = assertThrows(NullPointerException.class, () -> mgr.processTransaction(r));
    assertEquals(DdfDefaultCommLexicon.mutTagCannotBeNull(r), e.getMessage());
    assertEquals(0, mgr.getOutstandingCount());
  }
}
