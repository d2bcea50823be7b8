/*
 * Holds the suspended state of WaterfallBidder.loadBid, keeping the saved lists, the current
 * config and the last result in fields between resumptions. invokeSuspend stores the resumed
 * value, sets the sign bit of suspendMarker and calls loadBid again with this same object.
 */
package app.ads2;

import java.util.ArrayList;

import models.AdConfigSet;

import org.jetbrains.annotations.NotNull;

public final class BidContinuation2 extends v5.d_2 {
   public Object result;
   public int suspendMarker;
   public WaterfallBidder owner;
   public ArrayList resultList;
   public ArrayList pendingItems;
   public AdConfigSet adConfig;
   public Object lastResult;
   public WaterfallBidder nextState;
   public final WaterfallBidder stateMachine;

   public BidContinuation2(WaterfallBidder bidder, v5.d_2 completion) {
      super(completion);
      this.stateMachine = bidder;
   }

   @Override
   public final Object invokeSuspend(@NotNull Object value) {
      this.lastResult = value;
      this.suspendMarker |= Integer.MIN_VALUE;
      return this.stateMachine.loadBid(this);
   }
}
