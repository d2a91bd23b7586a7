/*
 * Keeps the state of a suspended PairingController.connect call and calls connect again when it
 * is resumed with a result.
 */
package app.ui;

public final class ConnectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public PairingController L$0;
   public String L$1;
   public Object result;
   public int label;
   public final PairingController this$0;

   public ConnectContinuation(PairingController owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.this$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.connect(this.L$1, null, this);
   }
}
