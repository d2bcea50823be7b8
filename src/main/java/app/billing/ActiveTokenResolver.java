/*
 * Chooses one string from a list of purchase records and hands it to the wrapped callback. The
 * records arrive through accept as NamedTag objects, and the value of each is collected as a
 * token. The entries list of the ItemKey given at construction supplies a fallback. Whatever is
 * chosen, possibly null, is passed on once per accept call.
 */
package app.billing;

import app.callback.ResultCallback;

import app.billing.model.ItemKey;
import app.billing.model.NamedTag;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ActiveTokenResolver implements ResultCallback { // picks one token from the purchase records
    public final BillingManager viewModel;
    public final ItemKey purchaseList;
    public final ResultCallback callback;

    public ActiveTokenResolver(
            BillingManager viewModel,
            ItemKey purchaseList,
            ResultCallback callback
    ) {
        this.viewModel = viewModel;
        this.purchaseList = purchaseList;
        this.callback = callback;
    }

    @Override
    public final void accept(Object purchaseRecords) {
        // The argument must be a List. An element that is not a NamedTag, or a value that is not a
        // String, fails with ClassCastException in the loop below.
        List<NamedTag> list = (List<NamedTag>) purchaseRecords;
        BillingManager vm = viewModel;
        vm.getClass();
        List<String> keys = purchaseList.entries;
        ArrayList<String> tokens = new ArrayList<>(list.size());
        for(NamedTag pi : list) tokens.add((String)pi.value);

        // A null entries list counts as zero keys. With no keys, the result is the first token, or
        // null if there are none. With keys but no tokens, it is the first key. With both, it is
        // the first non-empty token, or else the first token. Example: keys [k1] and tokens ["",
        // t2] yield t2.
        int keyCount = keys != null ? keys.size() : 0;
        int tokenCount = tokens.size();
        String activeToken = null;
        if(keyCount == 0) {
            activeToken = tokenCount > 0 ? tokens.get(0) : null;
        } else {
            if(tokenCount == 0) {
                activeToken = keys.get(0);
            } else {
                boolean found = false;
                for(String token : tokens) {
                    if(!TextUtils.isEmpty(token) && tokens.contains(token)) {
                        found = true;
                        activeToken = token;
                        break;
                    }
                }
                if(!found) {
                    activeToken = tokens.get(0);
                }
            }
        }
        callback.accept(activeToken);
    }
}
