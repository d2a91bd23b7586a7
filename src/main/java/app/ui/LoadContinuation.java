/*
 * Keeps the state of a suspended PairingController.load call and calls load again when it is
 * resumed with a result.
 */
package app.ui;

public final class LoadContinuation extends W1.c_2 {
   public PairingController L$0;
   public String L$1;
   public Object result;
   public int label;
   public final PairingController this$0;

   public LoadContinuation(PairingController owner, U1.d_2 completion) {
      super(completion);
      this.this$0 = owner;
   }

   @Override
   public final Object j(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return PairingController.load(this.this$0, null, null, this);
   }
}
