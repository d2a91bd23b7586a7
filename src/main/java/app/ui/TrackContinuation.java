/*
 * Keeps the state of a suspended SearchScreen.loadTracks call and calls it again on resume.
 */
package app.ui;

public final class TrackContinuation extends W1.c_2 {
   public SearchScreen L$0;
   public Object result;
   public int label;
   public final SearchScreen this$0;

   public TrackContinuation(SearchScreen owner, U1.d_2 completion) {
      super(completion);
      this.this$0 = owner;
   }

   @Override
   public final Object j(Object result) {
      this.result = result;
      // Sets the top bit of label before passing this object back to loadTracks.
      this.label |= Integer.MIN_VALUE;
      return SearchScreen.loadTracks(this.this$0, this);
   }
}
