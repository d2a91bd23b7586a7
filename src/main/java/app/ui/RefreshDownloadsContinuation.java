/*
 * Keeps the state of a suspended SearchScreen.refreshDownloads call and calls it again on resume.
 */
package app.ui;

public final class RefreshDownloadsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public SearchScreen L$0;
   public Object result;
   public int label;
   public final SearchScreen this$0;

   public RefreshDownloadsContinuation(SearchScreen owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.this$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of label before passing this object back to refreshDownloads.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.refreshDownloads(this);
   }
}
