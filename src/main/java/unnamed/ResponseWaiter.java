/*
 * Blocks a caller until a request outcome arrives, then returns the response or throws the
 * recorded exception. The request delivers its events to the three forwarding listeners built with
 * this waiter as owner. Each listener fills in response or error, sets ready and signals under the
 * lock, then calls the matching caller callback. call() runs await(), so a FutureTask wrapping
 * this waiter yields a blocking result.
 */
package unnamed;

import com.belveren.common.model.request.Response;

import java.util.concurrent.Callable;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

final class ResponseWaiter implements Callable {
   Response response = null;
   BaseException error = null;
   /**
    * Guards against a lost wake-up: if a listener fires before await() takes the lock, await()
    * sees ready and returns at once.
    */
   boolean ready = false;
   Lock lock = new ReentrantLock();
   AbstractResponseFilter successHandler = new ForwardingResponseListener(this);
   RequestCallbackAdapter failureHandler = new ForwardingRequestListener(this);
   AbstractRequestFilter sentHandler = new ForwardingRequestFilter(this);
   /**
    * Must stay declared after lock, because field initializers run in textual order and this one
    * dereferences lock.
    */
   Condition responseReady = this.lock.newCondition();
   AbstractRequestFilter sentCallback;
   AbstractResponseFilter successCallback;
   RequestCallbackAdapter failureCallback;

   @Override
   public final Object call() throws Exception {
      return this.await();
   }

   public ResponseWaiter(AbstractRequestFilter sentCallback, AbstractResponseFilter successCallback, RequestCallbackAdapter failureCallback) {
      this.sentCallback = sentCallback;
      this.successCallback = successCallback;
      this.failureCallback = failureCallback;
   }

   // Blocks until one of the forwarding listeners marks the result as ready
   private Response await() throws BaseException, Exception {
      InterruptedException exception = null;
      this.lock.lock();
      if (!this.ready) {
         try {
            // Loops because Condition.await can wake spuriously; only ready ends the wait.
            while (true) {
               this.responseReady.await();
               if (this.ready) {
                  break;
               }
            }
         } catch (InterruptedException e) {
            // The interruption is kept instead of thrown, so the finally block releases the lock
            // first; a recorded error still takes precedence over it.
            exception = e;
         } finally {
            this.lock.unlock();
         }
      } else {
         this.lock.unlock();
      }
      // On every failure path the response is null, so a failed request surfaces as the stored
      // exception, e.g. a ResponseErrorException after onResponseError.
      if (this.error != null) {
         throw this.error;
      } else if (exception != null) {
         throw exception;
      } else {
         return this.response;
      }
   }
}
