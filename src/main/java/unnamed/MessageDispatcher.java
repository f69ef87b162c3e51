/*
 * Queues download keys and hands them to an ImageDownloadThread, which shares this object's queue,
 * pending list and lock. Enqueueing starts a new worker when none exists or the last one is idle;
 * otherwise it wakes the running worker.
 */
package unnamed;

import android.os.Handler;

import java.util.LinkedList;
import java.util.List;

public class MessageDispatcher {

  private Handler	handler;
  ImageDownloadThread	worker;
  private boolean durable;
  LinkedList	queue	= new LinkedList();
  private DownloadRequester callback;
  private Object lock;
  List		pending	= new LinkedList();

  public MessageDispatcher( Handler handler, DownloadRequester requester, boolean durable ) {
    super();
    this.handler = handler;
    lock = new Object();
    callback = requester;
    this.durable = durable;
  }

  // callers hold the lock
  private void startOrNotify(){
    if(worker == null || worker.idle == true) {
      worker = new ImageDownloadThread(this, handler, callback, lock, durable );
      // MIN_PRIORITY is 1, so workers run at priority 3, below the default of 5.
      worker.setPriority( Thread.MIN_PRIORITY + 2 );
      worker.start();
    } else {
      lock.notify();
    }
  }

  public void enqueue( String key ) {
    synchronized (lock) {
      queue.addLast(key);
       startOrNotify();
    }
  }

  public void remove(String uniqueURL) {
    synchronized (lock) {
      // A key is dropped from both the waiting queue and the pending list under the same lock the
      // worker uses.
      queue.remove(uniqueURL);
      pending.remove(uniqueURL);
    }
  }
}
